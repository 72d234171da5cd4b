/*
 * Holds a tabular result as a TableInfo: one constructor wraps an existing TableInfo, the other
 * reads a parsed TABLE element. Reading sets the table name from the name attribute, registers
 * each COLUMN under DESCRIPTION, then adds one value array per TR whose length is the column count
 * found so far. Output goes to the superclass XMLOut through buildDoc, buildTableRequest, XMLOut
 * and XMLInternalOut.
 */
package oracle.sysman.db.dg.xml;

import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

//XML doc for a <TABLE> element; reads its columns and rows into a TableInfo
//and builds the <TABLE> element through buildDoc
public class TableXMLDoc extends StandbyXMLDoc
{

	Element m_element;
	TableInfo m_tableInfo;

	/**
	 * The parameter shadows the field, so it is assigned through this; m_element stays null.
	 */
	public TableXMLDoc(TableInfo m_tableInfo) {
	    super("TABLE");
	    this.m_tableInfo = m_tableInfo;
	}

    public TableXMLDoc(Element elem, ResourceBundle bundle)
    {
		// The superclass constructor runs first; m_tableInfo is created after it and before
		// convertElementToInfo fills it.
		super(elem);
	
		m_element = elem;
		m_tableInfo = new TableInfo(bundle);
		convertElementToInfo();
	}

    public TableInfo getInfoObject()
    {
		return m_tableInfo;
    }


    private void convertElementToInfo()
    {
	int nColumnCount = 0;
	int nRowCount = 0;
	boolean configProperties = false;

	NamedNodeMap nnmTable = m_element.getAttributes();

        if (nnmTable != null)  
        {
	    String name = getNamedItem("name",nnmTable);
	    m_tableInfo.setName(name);
	}
   	    Node tabchild = m_element.getFirstChild();
			while (tabchild != null) {
				if (tabchild.getNodeType()==Node.ELEMENT_NODE) {
	    		String objName = tabchild.getNodeName();
	    		if (objName.equals("DESCRIPTION")) {
					Node colchild = tabchild.getFirstChild();
					while (colchild != null) {
	    				objName = colchild.getNodeName();
	    				if (objName.equals("COLUMN")) {	 
			    			NamedNodeMap nnm = colchild.getAttributes();	 
							if (nnm != null) {
								// Counted only for COLUMN children that have attributes; this
								// count sizes every later row array, so DESCRIPTION must come
								// before the TR elements or rows get zero-length arrays.
								nColumnCount++;
							String nameCol = getNamedItem("name",nnm);
							String typeCol = getNamedItem("type",nnm);
							String maxLenCol = getNamedItem("max_length",nnm);
							m_tableInfo.addColumn(nameCol, typeCol, maxLenCol, true, StandbyUtil.FormatString(nameCol));
							}
						}

					colchild = colchild.getNextSibling();
				}
	    	}

			if (objName.equals("TR")) {
				int j = 0;
		
	   			// Example: with 3 columns and a TR of 2 TD elements the row is {first, second,
	   			// null}; a fourth TD would be skipped.
	   			String aRow[] = new String[nColumnCount];
	    
	    		Node rowchild = tabchild.getFirstChild();
		    	while (rowchild != null) { //table row
				objName = rowchild.getNodeName();
				if (objName.equals("TD")) { //table data
					Node datachild = rowchild.getFirstChild();
					while (datachild != null) {
			
						// j indexes TD elements; every child node of one TD writes to the same
						// slot, so the last child's node value is kept, and an element child gives
						// null.
						if(j < nColumnCount)
			    			{
							String value = datachild.getNodeValue();
							aRow[j] = value;
					    	}
			
						datachild = datachild.getNextSibling();
					}
				j++;
			    }
			
			rowchild = rowchild.getNextSibling();
		    } // while (rowchild != NULL)
						
	   	    // Added once per TR after all its TD elements are read, so rows keep document order.
	   	    m_tableInfo.addValue(aRow);
			}
		}

		tabchild = tabchild.getNextSibling();
	} //while (tabchild...)

    } //end of convertElementToInfo

    public Element buildTableRequest(XMLDocument doc)
    {
		//add attributes if necessary
		addAttrs();
	
		// create this objects XML representation
		return super.XMLOut(doc);
    }
    	
    private void addAttrs()
    {
    }



    public Element buildDoc(XMLDocument doc)
	{
		return buildTableRequest(doc);
    }

    /**
     * Both XMLOut and buildDoc end in the superclass XMLOut, so all output of this class goes
     * through that one path.
     */
    public Element XMLOut(XMLDocument doc)
    {
		return XMLInternalOut(doc);
    }

    public Element XMLInternalOut(XMLDocument doc)
    {
		return super.XMLOut(doc);
    }
}
