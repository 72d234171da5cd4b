package oracle.sysman.emo.util.dbupgrade;

import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * *
 *  This object records the storage info which is given by
 *  the dbma task for upgrade. The information for that
 *  is set using the RequestDetail element in the information
 *  xml.
 *  
 *  The UpgradeSpaceRequest elemets is an entry for this.
 *  Its contents are the upgrade storage required xml string.
 **
 */
public class UpgradeStorageInfoHandler implements IInformationHandler
{
    public static final String INFORMATION_NAME_ATTRIB = "oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageInfoTask";

    private String m_storageInfoXmlString;

    private ArrayList<StorageSpaceInfo> m_spaceInfoList;
    
    private static final Log4jLogger s_log =
            Log4jLogger.getInstance(UpgradeStorageInfoHandler.class);    

    public UpgradeStorageInfoHandler()
    {
        m_storageInfoXmlString = null;
        m_spaceInfoList = null;
    }

    // IInformationHandler methods
    public void startChild(String uri, String localName, String qName,
            Attributes attributes, String chData)
    {
        // Each UpgradeSpaceRequest starts a new list, so only the details after the latest request
        // are kept.
        if (localName.equals("UpgradeSpaceRequest"))
        {
            m_storageInfoXmlString = chData;
            s_log.debug("Received upgrade storage info xml " + m_storageInfoXmlString);
            if (m_spaceInfoList != null)
            {
                // Clearing the old list also empties any reference a caller took earlier from
                // getStorageSpaceInfoList.
                m_spaceInfoList.clear();
            }
            m_spaceInfoList = new ArrayList<StorageSpaceInfo>();
        }
        else if (localName.equals("RequestDetail"))
        {
            String location = attributes.getValue("path");
            String size = attributes.getValue("size");
            
            // A RequestDetail without both path and size is dropped.
            if (location != null && size != null)
            {
                StorageSpaceInfo info = new StorageSpaceInfo();
                info.setLocation(location);
                info.setSize(size);
                // A RequestDetail before any UpgradeSpaceRequest throws NullPointerException
                // because the list is still null.
                m_spaceInfoList.add(info);
            }
            // else skip this element
        }
    }

    public void endChild(String uri, String localName, String name,
            String chData)
    {
    }
    // End IInformationHandler methods

    /**
     * Get the storage space info list
     **
     * @return ArrayList of StorageSpaceInfo objects
     */
    public ArrayList<StorageSpaceInfo> getStorageSpaceInfoList()
    {
        // Null until an UpgradeSpaceRequest element has been seen.
        return m_spaceInfoList;
    }

    /**
     * Get the string xml for storage space info
     **
     * @return the storage info xml string
     */
    public String getStorageInfoXmlString()
    {
        return m_storageInfoXmlString;
    }

}
