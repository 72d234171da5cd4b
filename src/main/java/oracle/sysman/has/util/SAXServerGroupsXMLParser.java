/*
 * Builds ServerGroup objects from XML entries whose entity_type is "server_pool", setting only the
 * name from entity_name. readAndParse(Vector) stores the caller's vector before running the
 * inherited parse, and each matching entity is appended to it.
 */
package oracle.sysman.has.util;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.has.serverGroups.ServerGroup;

import org.xml.sax.Attributes;

public class SAXServerGroupsXMLParser extends SAXHasXMLParser {
    /**
     * Null until readAndParse(Vector) assigns it, so entity callbacks that run before that call
     * would fail.
     */
    private Vector m_sgList;

    public SAXServerGroupsXMLParser(String xmlContents,
                                    Hashtable errors,
                                    ResourceBundle hasBundle) {
        super(xmlContents, errors, hasBundle);
    }

    @Override
    public void verifyAndCreateEntity(Attributes atts) {
        if ("server_pool".equals(atts.getValue("entity_type"))) {
            m_currentCRSEntity = new ServerGroup();
            String name = atts.getValue("entity_name");

            ((ServerGroup) m_currentCRSEntity).setName(name);

            m_sgList.add((ServerGroup) m_currentCRSEntity);
        }
    }

    public void readAndParse(Vector serverGroups) {
        m_sgList = serverGroups;
        readAndParse();
    }

    @Override
    public boolean useValue() {
        return true;
    }
}
