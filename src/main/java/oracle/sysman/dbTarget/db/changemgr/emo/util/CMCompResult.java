/*
 * Holds the comparison outcome for one database object: type, schema and name fixed at
 * construction, plus a mutable state code, parsed and text forms of its definition, additional
 * info, an exclusion flag and an alter document. Accessors are package-private, so only code in
 * this package reads or changes it.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import oracle.xml.parser.v2.XMLDocument;

public class CMCompResult
{
    public CMCompResult(int type, String schema, String name) 
    {
        m_type = type;
        m_schema = schema;
        m_name = name;
    }

    /**
     * Copies the type, schema and name out of the object id; later changes to that id do not
     * affect this result.
     */
    public CMCompResult(CMDBObjID cmo)
    {
        this(cmo.getType(), cmo.getSchema(), cmo.getName());
    }

    int getCompState()
    {
        return m_compState;
    }

    void setCompState(int state)
    {
        m_compState = state;
    }

    int getType()
    {
        return m_type;
    }

    String getSchema()
    {
        return m_schema;
    }

    String getName()
    {
        return m_name;
    }
    
    XMLDocument getDocument()
    {
        return m_document;
    }

    void setDocument(XMLDocument doc)
    {
        m_document = doc;
    }
    
    /**
     * Drops only the parsed document; the text form set by setDocumentText is kept.
     */
    void releaseDocument()
    {
      m_document = null;
    }

    String getDocumentText()
    {
        return m_documentText;
    }

    void setDocumentText(String docText)
    {
        m_documentText = docText;
    }

    String getAddnlInfo()
    {
        return m_addnlInfo;
    }

    void setAddnlInfo(String ai)
    {
        m_addnlInfo = ai;
    }

    boolean isExcludedObject()
    {
        return m_excluded;
    }

    void setExcludedObject(boolean eo)
    {
        m_excluded = eo;
    }

    XMLDocument getAlterSxmlDoc()
    {
        return m_alterSxmlDoc;
    }

    void setAlterSxmlDoc(XMLDocument theDoc)
    {
        m_alterSxmlDoc = theDoc;
    }

    /**
     * Stays 0 until setCompState is called.
     */
    private int m_compState;
    private int m_type;
    private String m_schema = null;
    private String m_name;
    private XMLDocument m_document=null;
    private String m_documentText=null;
    private String m_addnlInfo=null;
    private boolean m_excluded = false;
    private XMLDocument m_alterSxmlDoc = null;
}
