/*
 * Fills an index's columns from an XML node instead of the data dictionary. It selects the column
 * item nodes with the path and resolver from the change-manager XML utilities. For each node it
 * builds one OneIndexColumnAttributes through an XMLIndexColumnsAccessor. Columns are appended to
 * whatever the attributes already hold. A null node or a bitmap join index is rejected. Each
 * failure is turned into an AdminObjectException.
 */
package oracle.sysman.emo.adm.schema.index;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLIndexColumnsAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * To initialize the index columns from xml
 */
public class DBIndexColumnsXmlInitializer extends EMObjectXmlInitializer {
  private static DBIndexColumnsXmlInitializer s_instance = null;

  public static DBIndexColumnsXmlInitializer instance() {
    if (s_instance == null) {
      s_instance = new DBIndexColumnsXmlInitializer();
    }
    return s_instance;
  }

  private DBIndexColumnsXmlInitializer() {
  }

  public void initialize(Attributes attributes,
                         Node xml) throws AdminObjectException {
    if (xml == null) {
      throw new AdminObjectException("Invalid xml initializing index columns");
    }
    IndexAttributes indexAttr = (IndexAttributes)attributes;
    IndexColumnsAttributes current = indexAttr.m_indColAttr;
    boolean isBitmapJoinIndex = indexAttr.m_bBitmapJoin;

    // Bitmap join indexes are refused before any XML is read.
    if (isBitmapJoinIndex) {
      throw new AdminObjectException("Bit map joing index column xml initialization not supported");
    }

    NodeList cols = null;
    try {
      // Any Throwable from node selection is replaced by a fixed message, and the original cause
      // is dropped.
      cols = ((XMLNode)xml).selectNodes(XMLIndexColumnsAccessor.getColumnItemsPath(),
                                        CMXMLUtils.getSXMLResolver());
    } catch (Throwable t) {
      throw new AdminObjectException("Unable to obtain column list from xml.");
    }

    int len = 0;
    // A node with no column items adds nothing and raises no error.
    if (cols != null && (len = cols.getLength())>0) {
      for (int i =0; i<len; i++) {
        current.addColumn(initializeColumnAttributes(cols.item(i)));
      }
    }
  }

  private OneIndexColumnAttributes initializeColumnAttributes(Node node) throws AdminObjectException {
    OneIndexColumnAttributes o = new OneIndexColumnAttributes();

    XMLIndexColumnsAccessor accessor = null;
    try {
      // The accessor is looked up by type code for this node; an accessor failure keeps its
      // message in the exception.
      accessor =
          (XMLIndexColumnsAccessor)XMLAccessor.getXMLAccessorForType(300,
                                                                     (XMLNode)node);
    } catch (XMLAccessorException xae) {
      throw new AdminObjectException("Invalid Table Column Accessor: " +
                                     xae.getMessage());
    }

    try {
      String position = accessor.getPosition();
      // A missing or empty position leaves m_position at its default. A non-numeric one throws
      // NumberFormatException, which the catch below wraps.
      if (position != null && !position.equals("")) {
        o.m_position = Integer.parseInt(position);
      }
      o.m_name = accessor.getColumnName();
      o.m_bDesc = accessor.getIsDesc();

      String dataType = accessor.getDataType();
      if (dataType != null && !dataType.equals("")) {
        o.m_datatype = dataType;
      } else {
        // A missing or empty data type is recorded as "UNAVAILABLE".
        o.m_datatype = "UNAVAILABLE";
      }
    } catch (Throwable t) {
      throw new AdminObjectException(" Exception processing a col list item: " +
                                     t.getMessage());
    }
    return o;
  }


}
