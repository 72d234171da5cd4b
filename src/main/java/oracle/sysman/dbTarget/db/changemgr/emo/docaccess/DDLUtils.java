package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLPI;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.apache.log4j.Category;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class contains utility methods used when dealing with SXML being
 * transformed into the DDL.  Since not all objects are supported in
 * SXML format, it tells whether support exists and handles both formats.
 *
 */
public class DDLUtils
{
  /**
   * Side markers for diff documents; the values match the "src" attribute values '1' and '2' used
   * in the XPath queries below.
   */
  public static final int SIDE_1 = 1;
  public static final int SIDE_2 = 2;

  /**
   * Tells if SXML is supported for this object type or not.
   *
   * @param  objType - The type code of the object.
   *
   * @return               TRUE/FALSE depending on whether the SXML format is
   *                       rendered for the object or not.
   */
  public static boolean sxmlSupported(int objType)
  {
   // Every code is SXML-capable except those listed below, so an unknown or out-of-range code also
   // counts as supported.
   boolean supported = true;

   switch (objType)
   {
     case 5:
     case 6:
     case 7:
     case 8:
     case 18:
     case 19:
         supported = false;
         break;
   }

   return supported;
  }


  /**
   * This method takes an already transformed diff document and prepares it
   * for DDL creation by removing from the document all nodes belonging to
   * the side that is not used, and the diff markers of the side that is used.
   *
   * @param  diffDoc   - The already diffed document, that contains all the
   *                     input XML along with any diff differences.
   * @param  useSide   - The side to use for the diff document side, the
   *                     document  will then be customized for 1 side or the
   *                     other.
   *
   */
  public static void prepDiffDocForCreateDDL(XMLNode diffDoc, int useSide)
  {
     // Nodes of the unused side are removed
     String pattern = null;
     // Both patterns stay null when useSide is neither SIDE_1 nor SIDE_2; selectNodes then gets a
     // null pattern.
     String otherPattern = null; // The used side, its "src" attributes are removed

     if (useSide == SIDE_2)
     {
        // Using side 2 means removing every node marked as coming from side 1.
        pattern = "//*[@src='1']";
        otherPattern = "//*[@src='2']";
     }
     else if (useSide == SIDE_1)
     {
        pattern = "//*[@src='2']";
        otherPattern = "//*[@src='1']";
     }

     NodeList nodesToRemove = null;
     try
     {
        // Any XPath failure is only logged at debug level, and processing goes on with a null
        // list.
        nodesToRemove = diffDoc.selectNodes(pattern, CMXMLUtils.getSXMLResolver());
     }
     catch (XSLException xe)
     {
      if (s_log.isDebugEnabled())
        s_log.debug("Caught XSLException\n", xe);
     }
     // The list is collected before any removal, so detaching nodes while looping does not skip
     // entries.
     if ((nodesToRemove != null) && (nodesToRemove.getLength() > 0 ))
     {
        for (int i = 0; i < nodesToRemove.getLength(); i++)
        {
           XMLNode rNode = (XMLNode)nodesToRemove.item(i);
           XMLNode rParent = (XMLNode)rNode.getParentNode();
           try
           {
             rParent.removeChild(rNode);
           }
           catch (DOMException de)
           {
           if (s_log.isDebugEnabled())
             s_log.debug("Caught DOMException\n", de);
           }
        }
     }

     // Run after the removals, so only the nodes that are kept have their "src" markers stripped.
     NodeList nodesToModify = null;
     try
     {
        nodesToModify = diffDoc.selectNodes(otherPattern, CMXMLUtils.getSXMLResolver());
     }
     catch (XSLException xe)
     {
      if (s_log.isDebugEnabled())
        s_log.debug("Caught XSLException\n", xe);
     }

     if ((nodesToModify != null) && (nodesToModify.getLength() > 0 ))
     {
        for (int i = 0; i < nodesToModify.getLength(); i++)
        {
           XMLNode mNode = (XMLNode)nodesToModify.item(i);
           // Just remove the attribute for other side
           mNode.getAttributes().removeNamedItem("src");
        }
     }

     /**
      * For side 1, take the value held in each value1 attribute, move it back
      * into the node's text and remove the value1 attribute.
      */
     if (useSide == SIDE_1)
     {
        NodeList nodesToReplace = null;
        try
        {
           // value1 holds the side-1 value of a changed node; for side 1 it becomes the node's
           // text.
           nodesToReplace = diffDoc.selectNodes("//*[@value1]", CMXMLUtils.getSXMLResolver());
        }
        catch (XSLException xe)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Caught XSLException\n", xe);
        }
        if ((nodesToReplace != null) && (nodesToReplace.getLength() > 0 ))
        {
           for (int i = 0; i < nodesToReplace.getLength(); i++)
           {
              XMLNode rNode = (XMLNode)nodesToReplace.item(i);
              try
              {
                 Attr valueAtt = (Attr) rNode.getAttributes().getNamedItem("value1");
                 if (valueAtt != null)
                 {
                    // Should only have 1 text node
                    String value1 = valueAtt.getValue();
                    // Assumes the node's first child is its single text node; a node with no
                    // children gets a new text node holding the value.
                    if (rNode.getFirstChild() == null)
                      rNode.appendChild(rNode.getOwnerDocument().createTextNode(value1));
                    else
                      rNode.getFirstChild().setNodeValue(value1);

                    // If COL_NUM, replace the parent's col-num attribute value as well
                    if (rNode.getNodeName().equals("COL_NUM"))
                    {
                      // A COL_NUM element keeps a copy of its value in its parent's col-num
                      // attribute, so both must change together.
                      XMLNode rParent = (XMLNode)rNode.getParentNode();
                      Attr colNumAtt = (Attr) rParent.getAttributes().getNamedItem("col-num");
                      if (colNumAtt != null)
                         colNumAtt.setValue(value1);
                    }

                    // Remove the value1 attribute
                    rNode.getAttributes().removeNamedItem("value1");
                 }
              }
              catch (DOMException de)
              {
               if (s_log.isDebugEnabled())
                 s_log.debug("Caught DOMException\n", de);
              }
           }
        }
     }
     else      /* Remove all 'value1' attributes for any other side   */
     {
        // For side 2 the current text is already that side's value, so only the marker is dropped.
        nodesToModify = null;
        try
        {
           nodesToModify = diffDoc.selectNodes("//*[@value1]", CMXMLUtils.getSXMLResolver());
        }
        catch (XSLException xe)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Caught XSLException\n", xe);
        }

        if ((nodesToModify != null) && (nodesToModify.getLength() > 0 ))
        {
           for (int i = 0; i < nodesToModify.getLength(); i++)
           {
              XMLNode mNode = (XMLNode)nodesToModify.item(i);
              // Just remove the attribute
              mNode.getAttributes().removeNamedItem("value1");
           }
        }
     }
    }

    /**
     * Flip document: swaps the two sides of a diff document.
     */
    public static void flipXmlDoc(XMLDocument doc, int objType)
    {
        // A null document is left untouched and the method returns quietly.
        if (doc != null)
        {
          // Check to see if the object type is supported in the SXML format
          if (sxmlSupported(objType)) // Different logic for the SXML format
          {
            // Swap out 'src' attributes with '1' and '2'
            NodeList diffNodes = null;

            try
            {
               // Any failure here stops the whole flip, which can leave the document half-swapped.
               diffNodes = doc.selectNodes(X_ALL_DIFF_NODES);
            }
            catch (XSLException xe)
            {
             if (s_log.isDebugEnabled())
               s_log.debug("Caught XSLException\n", xe);
             return;
            }
            if ((diffNodes != null) && (diffNodes.getLength() > 0 ))
            {
                for (int i = 0; i < diffNodes.getLength(); i++)
                {
                  XMLElement diffNode = (XMLElement)diffNodes.item(i);

                  try
                  {
                    // getAttribute gives an empty string for a missing attribute, so the value1
                    // branch handles nodes that have no "src".
                    String srcValue = diffNode.getAttribute("src");

                    // Swap the side the node belongs to
                    if ((srcValue != null) && !srcValue.equals(""))
                    {
                      // Values other than "1" or "2" are left as they are.
                      if (srcValue.equals("1"))
                      {
                        diffNode.setAttribute("src", "2");
                      }
                      else if (srcValue.equals("2"))
                      {
                        diffNode.setAttribute("src", "1");
                      }
                    }
                    else  /* Check/Swap "value1" ... */
                    {
                       // Get the other side's value held in "value1"
                       String value1Value = diffNode.getAttribute("value1");

                       // Swaps the node text with value1, so flipping twice returns the document
                       // to its original state.
                       if ((value1Value != null) && !value1Value.equals(""))
                       {
                         String currValue = CMXMLUtils.selectTextValue(diffNode, ".");

                         //  ... set value1's value as the node's text..
                         CMXMLUtils.setRelativeTextNodeValue(diffNode, null, value1Value);

                         //  ... and store the former text value in the value1 attribute
                         diffNode.setAttribute("value1", currValue);
                       }

                    }
                  }
                  catch (DOMException de)
                  {
                   if (s_log.isDebugEnabled())
                     s_log.debug("Caught DOMException\n", de);
                   // A DOM error stops the loop here, leaving any later nodes unswapped.
                   return;
                  }

                }
            } // diffNodes
          }
          else  // Swap values held in UPDATE processing instructions
          {
             NodeList srcNodes = null;
             try
             {
                // Types without SXML support keep the other side's text in an UPDATE processing
                // instruction under each SOURCE element.
                srcNodes = doc.selectNodes(X_SOURCE_NODES);
             }
             catch (XSLException xe)
             {
              if (s_log.isDebugEnabled())
                s_log.debug("Caught XSLException\n", xe);
              return;
             }
             if ((srcNodes != null) && (srcNodes.getLength() > 0 ))
             {
               for (int sn = 0; sn < srcNodes.getLength(); sn++)
               {
                  XMLElement srcNode = (XMLElement)srcNodes.item(sn);

                  // Look through the child nodes of the SOURCE node for the
                  // first UPDATE processing instruction

                  if (srcNode != null)
                  {
                    NodeList childNodes = srcNode.getChildNodes();

                    if ((childNodes != null) && (childNodes.getLength() > 0 ))
                    {
                        for (int i = 0; i < childNodes.getLength(); i++)
                        {

                            Node c = childNodes.item(i);
                            if (c != null)
                            {
                              if (c.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE)
                              {
                                 XMLPI pi = (XMLPI)c;
                                 String target= pi.getTarget();
                                 if ("UPDATE".equals(target))
                                 {
                                    // Get current value
                                    String currValue = CMXMLUtils.selectTextValue(srcNode, ".");

                                    // Update PI with current data
                                    String oldValue = pi.getData();
                                    // The text is read before the PI is overwritten, so both
                                    // values survive the swap.
                                    pi.setData(currValue);

                                    //  ... and set the PI's former data as the node's text
                                    CMXMLUtils.setRelativeTextNodeValue(srcNode, null, oldValue);

                                    // Only the first UPDATE instruction in each SOURCE element is
                                    // swapped.
                                    break;
                                 }
                              }
                            }
                        }
                    }
                  }
               }
             }
          }
        } // doc != null
    } // flipXML()

   /**
   * Returns the DDL based on a diff document.  If there is any error, it will
   * return null.
   *
   * @param    objType       - Type of object diff-ed
   * @param    xml           - Document to transform into DDL
   * @param    transform     - The transformation to run, utilizing the message
   *                           codes in the XMLAccessor
   * @param    transformParams - Parameters passed to the transform
   * @param    xformInfo     - Transformation information used to gain access to
   *                           processor and stylesheet
   * @param    versionStr    - Version passed to the transform
   *
   * @return The DDL with all relevant transforms and params included if the
   *         options requested are valid.
   *
   * @see  XMLAccessor
   *
   */
   public static String generateDDL(int objType, XMLDocument xml, int transform,
                                    int transformParams,
                                    CMXSLTransformInfo xformInfo, String versionStr)
   {
       // Stays null when xml or xformInfo is null, or when any transform error is caught and
       // logged.
       String ddl = null;
       ByteArrayOutputStream bos = null;

       try
       {
          if (xml != null && xformInfo != null)
          {
            XSLProcessor proc = xformInfo.getProcessor();
            XSLStylesheet ss = xformInfo.getStylesheet();
            bos = new ByteArrayOutputStream();


            //-- Set common params used by all transforms
            XMLAccessor.setTransformParams(proc, transformParams, versionStr);

            // Reorder columns only for transform 4 on tables and views
            if ((transform == 4)  &&
                ((objType == 0) ||
                 (objType == 2)))
            {
              // Set only for transform 4 on type code 0 or 2; the parameter is not reset, so it
              // stays set on the shared processor for later calls.
              proc.setParam("", "REORDER_COLUMNS", "1");
            }

            proc.processXSL(ss, xml, bos);
            // Decodes the transform output as UTF-8.
            ddl = bos.toString("UTF-8");
          }
       }
       catch (XSLException xe)
       {
       if (s_log.isDebugEnabled())
         s_log.debug("Caught XSLException\n", xe);
       }
       catch (EOFException eof)
       {
       if (s_log.isDebugEnabled())
         s_log.debug("Caught EOFException\n", eof);
       }
       catch (IOException ioe)
       {
       if (s_log.isDebugEnabled())
         s_log.debug("Caught IOException\n", ioe);
       }

       return ddl;
   }

  /**
   * Gets the database version for the passed connection, in the format
   * produced by canonizeDBVersion.
   *
   * @return dbVer - Gets the current database version for the schema objects
   *                 connection, or null if there is no connection
   *
   */
  public static String getTargetVersion(CMConnection conn)
  {
    // Get the target version
    if (conn == null)
      return null;

    // Passes a null version straight through as null.
    String v = conn.getDBVersion();
    return canonizeDBVersion(v);
  }

  /**
   * Gets the database "compatible" version for the passed connection, in the
   * format produced by canonizeDBVersion.
   *
   * i.e., 9.2.0.4.0 --> 0902000000, etc..
   *
   * @return dbCompVer - Database compatible version as described above
   *
   */
  public static String getTargetCompatibleVersion(CMConnection conn)
  {
    // Get the target version
    if (conn == null)
      return null;

    String v = conn.getCompatibleVersion();
    return canonizeDBVersion(v);
  }

  /**
   * Canonizes a Version String to the internal supported version format.
   *
   * Translates the version string to the format: MMmm000000,
   * where MM=major, mm=minor
   *
   * i.e. <10.1.0> comes in as '10.1.0' and it goes out as "1001000000"
   *      <9.2.0> comes in as '9.2.0'  and it goes out as "0902000000"
   *      <9.0.1.0> comes in as '9.0.1.0'  and it goes out as "0900000000"
   *
   * The version needs at least two '.' separators.
   *
   * @return dbVer - Canonized database version
   *
   */
  public static String canonizeDBVersion(String v)
  {
    // Get the target version
    if (v == null)
      return null;

    // Get the part before the first decimal point, then the part between
    // the first and the next decimal point
    int pos = -1;
    // Throws StringIndexOutOfBoundsException when there is no second '.'; for example "10.2"
    // fails, while "10.2.0" gives "1002000000".
    String majorV = v.substring(0, pos = v.indexOf('.'));
    String minorV = v.substring(pos + 1, v.indexOf('.', pos + 1));

    // Prefix single-digit parts with a 0
    if (majorV.length() == 1)
        majorV = "0" + majorV;

    // Only single-digit parts are padded; a part of three or more digits makes the result longer
    // than ten characters.
    if (minorV.length() == 1)
          minorV = "0" + minorV;

    // Parts after the minor number are dropped, so "9.2.0.4.0" gives "0902000000".
    return majorV + minorV + "000000";
  }

 ////////////////////////////////////////////////////////////////////////////
 // Private constants
 //

 // XPATH queries
 private static String X_ALL_DIFF_NODES = "(//*[@src] | //*[@value1])";
 /**
  * This XPath is not closed and is not used anywhere in the code shown.
  */
 private static String X_ALL_CMXML_DIFF_NODES = "//*[@DIFF";
 private static String X_SOURCE_NODES = "//SOURCE";

 // Logger
 private static final Category s_log = Category.getInstance( DDLUtils.class );

} // DDLUtils
