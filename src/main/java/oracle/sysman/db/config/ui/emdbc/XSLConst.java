/*
 * Builds, once in the constructor, the full text of an XSLT 1.0 stylesheet that renders a database
 * template XML as localized HTML tables, and getXSL hands that text back. The isClone flag picks
 * one of two generators, and each calls section helpers that append to the one shared m_xsl buffer
 * in a fixed order. Because output is appended and never rearranged, call order is document order:
 * header and stylesheet opening first, then the section templates, then the closing tags. All
 * labels come from the resource bundle loaded at the start of the constructor, so a missing key
 * raises MissingResourceException out of the constructor.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Builds the XSL stylesheet that renders a database template XML as HTML.
 *
 */
public class XSLConst
{
    /**
     * String constants for defining the XSL stylesheet which is used to
     * transform the XML template. Constants for VERITAS template tags are
     * prefixed by Vbog[OriginalTagName]. There is only one set of generic
     * string constants for both DBCA delivered and VERITAS templates.
     */

    public static final String EOF = "\n";
    /**
     * Opens a white table cell with an Arial size 2 font. TDStyleEnd must follow it to close the
     * font and then the cell.
     */
    public static final String TDStyle = "<TD BGCOLOR=\"#FFFFFF\"><FONT FACE=\"ARIAL\" SIZE=\"2\">\n";
    public static final String TDStyleEnd = "</FONT></TD>\n";
    /**
     * Centered variant of TDStyle, still closed by TDStyleEnd.
     */
    public static final String TDCenterStyle = "<TD ALIGN=\"CENTER\" BGCOLOR=\"#FFFFFF\"><FONT FACE=\"ARIAL\" SIZE=\"2\"> \n";
    /**
     * Lavender header cell, closed by THStyleEnd. The section helpers put these directly after
     * tableBd, with no tr around them.
     */
    public static final String THStyle = "<TH BGCOLOR=\"#E6E6FA\" ><FONT FACE=\"ARIAL\" COLOR=\"#336699\" SIZE=\"2\">";
    public static final String THStyleEnd = "</FONT></TH>\n";
    public static final String tableBd = "<table BORDER=\"1\">\n";
    public static final String tableBdEnd = "</table>\n";
    /**
     * Wraps each localized section title, such as the tablespaces or data files heading.
     */
    public static final String titleHd = "<H4> <FONT COLOR=\"#336699\">";
    public static final String titleHdEnd = "</FONT></H4>";
    /**
     * Large heading used only in the header for the template's name attribute.
     */
    public static final String title1Hd = "<b><FONT SIZE=\"5\" COLOR=\"#336699\">";
    public static final String title1HdEnd = "</FONT></b>\n";
    public static final String subtitleHd = "<FONT FACE=\"ARIAL\" COLOR=\"#336699\" SIZE=\"2\">";
    public static final String subtitleHdEnd = "</FONT>\n";

    /**
     * Only ever appended to, never cleared, so an instance holds exactly one stylesheet built
     * during construction.
     */
    private StringBuffer m_xsl = new StringBuffer();
    /**
     * Scratch holder for the last bundle label read. Each helper overwrites it just before
     * appending it, so no value carries between sections.
     */
    private String nlsString = new String();
    /**
     * Must be set before either generator runs, because every section helper reads labels from it.
     */
    private ResourceBundle m_rbundle; 
    private boolean m_isClone;

    private String m_version = null;

    // XSL CONSTANTS & VARIABLES GENERATING XSL STYLE SHEET
    private static final String NAME = "name";
    private static final String ID = "id";
    private static final String UNIT = "unit";
    private static final String STORAGEATTRIBUTES = "StorageAttributes";
    private static final String DATAFILE_ATTRIBUTES = "DatafileAttributes";
    private static final String INITPARAM_ATTRIBUTES = "InitParamAttributes";
    private static final String COMMON_ATTRIBUTES = "CommonAttributes";
    private static final String VALUE = "value";
    private static final String INITPARAMS = "InitParams";
    private static final String INITPARAM = "initParam";
    private static final String DATAFILES = "DataFiles";
    private static final String TABLESPACE = "tablespace";
    private static final String DATABASETEMPLATE = "DatabaseTemplate";
    private static final String DESCRIPTION = "description";
    private static final String VARIABLES = "variables";
    private static final String CUSTOM_SCRIPTS = "CustomScripts";

    /**
     * Names for tablespace, control file and redo log entries. undo, temporary and local are child
     * elements whose text is compared with 'true' or 'false'.
     */
    private static final String VBOG_CONTROLFILE_ATTRIBUTES = "ControlfileAttributes";
    private static final String VBOG_CONTROLFILE_IMAGE = "image";
    private static final String FILEPATH = "filepath";
    private static final String VBOG_TABLESPACE_ATTRIBUTES = "TablespaceAttributes";
    private static final String BUNDO = "undo";
    private static final String BTEMP = "temporary";
    private static final String BLOCAL = "local";
    private static final String SIZE = "size";
    private static final String VBOG_REDOLOGGROUP_ATTRIBUTES = "RedoLogGroupAttributes";
    private static final String FILESIZE = "fileSize";

    /**
     * Capitalized names used by the clone layout: Name elements under DataFiles or TempFiles,
     * carrying Tablespace and Size attributes.
     */
    private static final String FILE_NAME           = "Name";
    private static final String TABLE_SPACE         = "Tablespace";
    private static final String CLONE_DATAFILE_HANDLER_SIZE    = "Size";
    private static final String CLONE_TEMP_FILE_HANDLER_TEMPFILES = "TempFiles";

    /**
     * Element name of each entry inside CommonAttributes.
     */
    static private final String OPTION = "option";

    // Maps option names in the template to their resource bundle keys
    static private final HashMap<String, String> commonOptionsMap = new HashMap<String, String>();
    /**
     * Keys are the name attribute values of option elements; values are bundle keys for their
     * display labels. An option whose name is not a key gets no row.
     */
    static
    {
        // For example, an option element with name="JSERVER" is labelled with the bundle text
        // under ORACLE_JVM.
        commonOptionsMap.put("ODM","ORACLE_ODM");
        commonOptionsMap.put("JSERVER", "ORACLE_JVM");
        commonOptionsMap.put("XDB_PROTOCOLS", "ORACLE_XML_DB");
        commonOptionsMap.put("ORACLE_TEXT", "ORACLE_TEXT");
        commonOptionsMap.put("SPATIAL", "ORACLE_SPATIAL");
        commonOptionsMap.put("ISEARCH", "ORACLE_ISEARCH");
        commonOptionsMap.put("IMEDIA", "ORACLE_MULTIMEDIA");
        commonOptionsMap.put("APEX", "ORACLE_APPLICATION_EXPRESS");
        commonOptionsMap.put("CWMLITE", "ORACLE_OLAP");
        commonOptionsMap.put("OWB", "ORACLE_WAREHOUSE_BUILDER");
        commonOptionsMap.put("SAMPLE_SCHEMA","SAMPLE_SCHEMA");
        commonOptionsMap.put("OMS","ORACLE_LABEL_SECURITY");
    }

    /**
     * The clone flag decides which stylesheet layout is produced. After this returns, getXSL only
     * reads the finished text.
     */
    public XSLConst(boolean isClone)
    {
        m_isClone = isClone;
                
        // Looked up for the client's locale. If the bundle cannot be found, getBundle throws
        // MissingResourceException and nothing is generated.
        m_rbundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",NLSUtil.getClientLocale()); 
        
        if(isClone)
        {
            generateCloneXSL();
        } else
        {
            generateXSL();
        }
    }

    /**
     * Writes the XML declaration, the opening stylesheet tag and the root template for
     * DatabaseTemplate. It must run first; the stylesheet tag stays open until the calling
     * generator's last line.
     */
    private void generateHeaderXSL() throws MissingResourceException
    {
        // Generate the header for XSL document
        m_xsl.append("<?xml version = '1.0'?>\n");
        m_xsl.append("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n");
        m_xsl.append("<xsl:template match = \"" + DATABASETEMPLATE + "\" >" + "\n");
        m_xsl.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n") ;
        m_xsl.append("<tr align=\"center\"> <td align=\"center\">");
        m_xsl.append(title1Hd);
        m_xsl.append("<xsl:value-of select=\"@" + NAME + "\"/> " + "\n");
        m_xsl.append(title1HdEnd);
        m_xsl.append("</td> </tr>");

        m_xsl.append("<tr align=\"center\"> <td align=\"center\">");
        m_xsl.append(subtitleHd);
        m_xsl.append("<xsl:value-of select=\"@" + DESCRIPTION + "\"/> " + "\n");
        m_xsl.append(subtitleHdEnd);
        m_xsl.append("</td> </tr>");
        m_xsl.append("</table>\n");

        // Passes each child of DatabaseTemplate to the section templates appended later. Children
        // without a matching template fall to XSLT's built-in rules, which copy their text into
        // the output.
        m_xsl.append("<xsl:apply-templates/>\n") ;
        m_xsl.append("</xsl:template>\n");
    }

    /**
     * Non-clone layout: common options, init params, then one StorageAttributes template holding
     * the tablespace, data file and redo log tables.
     */
    private void generateXSL()
    {
        generateHeaderXSL();

        generateCommonXSL();
        // An empty template suppresses variables. Without it, the built-in rule would print its
        // text into the HTML; the same holds for CustomScripts below.
        m_xsl.append("<xsl:template match = \"" + VARIABLES + "\" >" + "\n");
        m_xsl.append("</xsl:template>\n");

        m_xsl.append("<xsl:template match = \"" + CUSTOM_SCRIPTS + "\" >" + "\n");
          m_xsl.append("</xsl:template>\n");

        generateInitParmXSL();

        // Left open while three helpers append their tables into its body. Those helpers write no
        // template of their own, so they are only valid between this line and the closing tag
        // below.
        m_xsl.append("<xsl:template match= \"" + STORAGEATTRIBUTES + "\" > " + "\n");

        generateTbSpaceParmXSL();
        generateDatafileParmXSL();

        generateRedoLogParmXSL();

        m_xsl.append("</xsl:template> \n");
        // Closes the stylesheet element opened in generateHeaderXSL.
        m_xsl.append("</xsl:stylesheet> \n");
    }

    /**
     * Returns the same complete stylesheet text on every call.
     */
    public String getXSL()
    {
        return m_xsl.toString();
    }

    /**
     * Emits the CommonAttributes template: a localized title, a two-column table, and one row for
     * each option element whose name is in commonOptionsMap.
     */
    private void generateCommonXSL()
    {
        m_xsl.append("<xsl:template match = \"" + COMMON_ATTRIBUTES + "\" >" + "\n");
        // Display title label Common Options
        nlsString = m_rbundle.getString("COMMON_OPTIONS");
        m_xsl.append(titleHd + nlsString + titleHdEnd);

        // Display option name and option enabled or not columns
        m_xsl.append(tableBd);
        nlsString =
            m_rbundle.getString("OPTION_NAME");
        m_xsl.append(THStyle + nlsString + THStyleEnd);
        nlsString = m_rbundle.getString("SELECTED");
        m_xsl.append(THStyle + nlsString + THStyleEnd);

        m_xsl.append("<tbody>\n");

        // Traverse the common options and display all the option names
        // for each option traverse the option value
        m_xsl.append("<xsl:for-each select=\"" + OPTION +"\"" + "> " + "\n");
        // Sorting by @name orders rows alphabetically by option name, whatever order the HashMap
        // yields its keys in when the if tests are generated.
        m_xsl.append("<xsl:sort select=\"@" + NAME + "\"/> " + "\n");
        // Each map key becomes one xsl:if inside the for-each, so every option element is tested
        // against all 12 names. Keys are distinct, so an element matches at most one test and
        // yields at most one row.
        Iterator iter = commonOptionsMap.keySet().iterator();
        while(iter.hasNext())
        {
            String currKey = (String) iter.next();
            // The key is put into an XPath string literal, so for "APEX" the test becomes
            // @name='APEX'.
            m_xsl.append("<xsl:if test=\"(@" + NAME + "=" + "'" + currKey +  "')\">");
            m_xsl.append("<tr> \n");

            // Display the Label for the option
            m_xsl.append(TDStyle);
            // The label is resolved now, at generation time, and fixed into the stylesheet as
            // text. APEX, for example, becomes the bundle text for ORACLE_APPLICATION_EXPRESS.
            m_xsl.append(m_rbundle.getString(commonOptionsMap.get(currKey)));
            m_xsl.append(TDStyleEnd);

            // Display the appropriate value for the option enabled or not
            m_xsl.append(TDCenterStyle);
            // The option's value attribute is shown as it is, centered.
            m_xsl.append("<xsl:value-of select=\"@" + VALUE + "\"/> " + "\n");
            m_xsl.append(TDStyleEnd);

            m_xsl.append("</tr> \n");
            m_xsl.append("</xsl:if>");
        }
        m_xsl.append("</xsl:for-each> \n");
        m_xsl.append("</tbody> \n");
        m_xsl.append("</table>\n");
        m_xsl.append("</xsl:template> \n");
     }
    /**
     * Generate the style sheet for the common options section.
     */

    private void generateCloneCommonXSL()
    {
        // Appends exactly the same template text as generateCommonXSL, but the clone path calls
        // this copy. An edit to one is not seen by the other path.
        m_xsl.append("<xsl:template match = \"" + COMMON_ATTRIBUTES + "\" >" + "\n");
        // Display title label Common Options
        nlsString = m_rbundle.getString("COMMON_OPTIONS");
        m_xsl.append(titleHd + nlsString + titleHdEnd);

        // Display option name and option enabled or not columns
        m_xsl.append(tableBd);
        nlsString =
            m_rbundle.getString("OPTION_NAME");
        m_xsl.append(THStyle + nlsString + THStyleEnd);
        nlsString = m_rbundle.getString("SELECTED");
        m_xsl.append(THStyle + nlsString + THStyleEnd);

        m_xsl.append("<tbody>\n");

        // Traverse the common options and display all the option names
        // for each option traverse the option value
        m_xsl.append("<xsl:for-each select=\"" + OPTION +"\"" + "> " + "\n");
        m_xsl.append("<xsl:sort select=\"@" + NAME + "\"/> " + "\n");
        Iterator iter = commonOptionsMap.keySet().iterator();
        while(iter.hasNext())
        {
            String currKey = (String) iter.next();
            m_xsl.append("<xsl:if test=\"(@" + NAME + "=" + "'" + currKey +  "')\">");
            m_xsl.append("<tr> \n");

            // Display the Label for the option
            m_xsl.append(TDStyle);
            m_xsl.append(m_rbundle.getString(commonOptionsMap.get(currKey)));
            m_xsl.append(TDStyleEnd);

            // Display the appropriate value for the option enabled or not
            m_xsl.append(TDCenterStyle);
            m_xsl.append("<xsl:value-of select=\"@" + VALUE + "\"/> " + "\n");
            m_xsl.append(TDStyleEnd);

            m_xsl.append("</tr> \n");
            m_xsl.append("</xsl:if>");
        }
        m_xsl.append("</xsl:for-each> \n");
        m_xsl.append("</tbody> \n");
        m_xsl.append("</table>\n");
        m_xsl.append("</xsl:template> \n");
    }
    /**
     * Generate the style sheet for the init params section
     */
    private void generateInitParmXSL()
    {
        // Shared by both layouts. It matches InitParamAttributes and lists InitParams/initParam
        // entries sorted by name.
        m_xsl.append("<xsl:template match = \"" + INITPARAM_ATTRIBUTES + "\" >" + "\n");

        // Display title label for the init params
        nlsString = m_rbundle.getString("INITIAL_OPTIONS");
        m_xsl.append(titleHd + nlsString + titleHdEnd);

        // Display initParams Name and initParams value columns
        m_xsl.append(tableBd);
        nlsString =
            m_rbundle.getString("PARAM_NAME");
        m_xsl.append(THStyle + nlsString +THStyleEnd);
        nlsString = m_rbundle.getString("VALUE");
        m_xsl.append(THStyle + nlsString + THStyleEnd);
        m_xsl.append("<tbody>\n");

        // Traverse the InitParams section and display all the
        // name and value pairs.
        m_xsl.append("<xsl:for-each select=\"" + INITPARAMS + "/" + INITPARAM +"\"" + "> " + "\n");
        m_xsl.append("<xsl:sort select=\"@" + NAME +"\"/> " + "\n");
        m_xsl.append("<tr> \n");

        // Display name
        m_xsl.append(TDStyle);
        m_xsl.append("<xsl:value-of select=\"@" + NAME + "\"/> " + "\n");
        m_xsl.append(TDStyleEnd);

        // Display value followed by its unit
        m_xsl.append(TDCenterStyle);
        m_xsl.append("<xsl:value-of select=\"@" + VALUE + "\"/> " + "\n");
        // The unit follows the value in the same cell. A missing unit attribute selects an empty
        // string, so value="8192" with no unit shows just 8192.
        m_xsl.append("<xsl:value-of select=\"@" + UNIT + "\"/> " + "\n");
        m_xsl.append(TDStyleEnd);

        m_xsl.append("</tr> \n");
        m_xsl.append("</xsl:for-each> \n");
        m_xsl.append("</tbody> \n");
        m_xsl.append("</table>\n");
        m_xsl.append("</xsl:template> \n");

    }

    /**
     * Generate the style sheet for the Control file attributes section.
     */
    private void generateCtrlfileParmXSL()
    {
        // Appends a control file table without opening a template, so it must be called inside an
        // open one, such as StorageAttributes.
        nlsString = m_rbundle.getString("CONTROL_FILES");
        m_xsl.append(titleHd + nlsString + titleHdEnd);

          m_xsl.append(tableBd);
          nlsString = m_rbundle.getString("CONTROLFILE");
          m_xsl.append(THStyle + nlsString + THStyleEnd);
          m_xsl.append("<tbody> \n");
          m_xsl.append("<xsl:for-each select=\"" + VBOG_CONTROLFILE_ATTRIBUTES + "/" + VBOG_CONTROLFILE_IMAGE + "\"> " + "\n");
          m_xsl.append("<tr> \n");

          m_xsl.append(TDStyle);
          // filepath and name go into one cell, path first, so each row reads as the path followed
          // by the file name.
          m_xsl.append("<xsl:value-of select=\"@" + FILEPATH + "\"/> " + "\n");
          m_xsl.append("<xsl:value-of select=\"@" + NAME + "\"/> " + "\n");
          m_xsl.append(TDStyleEnd);

          m_xsl.append("</tr> \n");

          m_xsl.append("</xsl:for-each> \n");
          m_xsl.append("</tbody> \n");
          m_xsl.append("</table>\n");
    }

    /**
     * Generate the style sheet for the Tablespaces attributes section
     */

    // Tablespaces TABLE
    //
    // | Name    | Type            | Extent Mgmt.
    // |
    // | SYSTEM  | PERMANENT, UNDO | LOCAL
    // |
    // | TEMPTBS1  | TEMPORARY     | DICTIONARY
    // |
    // | USERS   | PERMANENT       | LOCAL
    private void generateTbSpaceParmXSL()
    {
        // Tablespace table with name, type and extent management columns. Rows come from
        // TablespaceAttributes sorted by the id attribute, and the name column shows that id.
        nlsString = m_rbundle.getString("TABLESPACES");
        m_xsl.append(titleHd + nlsString  + titleHdEnd);

        m_xsl.append(tableBd);
        nlsString = m_rbundle.getString("NAME");
        m_xsl.append(THStyle + nlsString + THStyleEnd);
        nlsString = m_rbundle.getString("TYPE");
        m_xsl.append(THStyle + nlsString + THStyleEnd);
        nlsString = m_rbundle.getString("EXTENT_MANAGEMENT");
        m_xsl.append(THStyle + nlsString + THStyleEnd);

        m_xsl.append("<tbody> \n");

        m_xsl.append("<xsl:for-each select=\"" + VBOG_TABLESPACE_ATTRIBUTES +"\"> " +"\n");
        m_xsl.append("<xsl:sort select=\"@" + ID +"\"/> " + "\n");
        m_xsl.append("<tr> \n");

        // Display the name
        m_xsl.append(TDStyle);
        m_xsl.append("<xsl:value-of select=\"@" + ID + "\"/> " + "\n");
        m_xsl.append(TDStyleEnd);

        // Display the Type of tablespace like its temporary or not
        m_xsl.append(TDStyle);
        // undoflag holds ", UNDO" when the undo child's text is 'true' and is empty otherwise, so
        // it can be appended to either type word.
        m_xsl.append("<xsl:variable name=\"undoflag\"> \n");
        m_xsl.append("<xsl:if test=\"./" + BUNDO + "='true'\"> " + "\n");
        m_xsl.append(", UNDO");
        m_xsl.append("</xsl:if> \n");
        m_xsl.append("</xsl:variable> \n");

        // For example, temporary=false and undo=true gives "PERMANENT, UNDO", and temporary=true
        // and undo=false gives "TEMPORARY". Any other temporary text leaves the cell empty.
        m_xsl.append("<xsl:choose> \n");
        m_xsl.append("<xsl:when test=\"./" + BTEMP + "='true'\"> " + "\n");
        m_xsl.append("TEMPORARY<xsl:value-of select=\"$undoflag\" />\n");
        m_xsl.append("</xsl:when> \n");
        m_xsl.append("<xsl:when test=\"./" + BTEMP + "='false'\"> " + "\n");
        m_xsl.append("PERMANENT<xsl:value-of select=\"$undoflag\" />\n");
        m_xsl.append("</xsl:when> \n");
        m_xsl.append("</xsl:choose> \n");
        m_xsl.append(TDStyleEnd);

        // Display the Extent Mgmt
        m_xsl.append(TDStyle);
        // The local child's text gives LOCAL when it contains true and DICTIONARY when it contains
        // false.
        replaceNode(BLOCAL,"LOCAL","DICTIONARY");
        m_xsl.append(TDStyleEnd);

        m_xsl.append("</tr> \n");
        m_xsl.append("</xsl:for-each> \n");
        m_xsl.append("</tbody> \n");
        m_xsl.append("</table>\n");
    }

    /**
     * Generate the style sheet for the Datafiles attributes section
     */
    private void generateDatafileParmXSL()
    {
        // Data file table for the non-clone layout. The name comes from the id attribute, and
        // tablespace and size come from child element text, not attributes.
        nlsString = m_rbundle.getString("DATA_FILES");
        m_xsl.append(titleHd + nlsString + titleHdEnd);

        // table section for Datafiles
        m_xsl.append(tableBd);

        nlsString = m_rbundle.getString("NAME");
        m_xsl.append(THStyle + nlsString + THStyleEnd);

        nlsString = m_rbundle.getString("TABLESPACE");
        m_xsl.append(THStyle + nlsString + THStyleEnd);

        nlsString = m_rbundle.getString("SIZE_M");
        m_xsl.append(THStyle + nlsString + THStyleEnd);
        m_xsl.append("<tbody> \n");

        // on a given Datafiles Traverse each datafile attribute
        // and display Name, TableSpace and Size
        m_xsl.append("<xsl:for-each select=\"" + DATAFILE_ATTRIBUTES + "\"> " + "\n");
        // Sorts on the tablespace child element's text, so files of one tablespace are listed
        // together.
        m_xsl.append("<xsl:sort select=\""+ TABLESPACE + "\"/> " + "\n");
        m_xsl.append("<tr> \n");

        // Display the File Name
        m_xsl.append(TDStyle);
        m_xsl.append("<xsl:value-of select=\"@" + ID + "\"/> " + "\n");
        m_xsl.append(TDStyleEnd);

        // Display the table space
        m_xsl.append(TDStyle);
        m_xsl.append("<xsl:value-of select=\"" + TABLESPACE + "\"/> " + "\n");
        m_xsl.append(TDStyleEnd);

        // Display the Size
        m_xsl.append(TDStyle);
        m_xsl.append("<xsl:value-of select=\"" + SIZE + "\"/> " + "\n");
        m_xsl.append(TDStyleEnd);

        m_xsl.append("</tr> \n");
        m_xsl.append("</xsl:for-each> \n");
        m_xsl.append("</tbody> \n");
        m_xsl.append("</table>\n");
    }

    /*
     * Generate the style sheet for the redo log groups section
     */

    private void generateRedoLogParmXSL()
    {
        // Redo log table. It has no sort, so groups appear in document order, each showing its id
        // attribute and fileSize child text.
        nlsString = m_rbundle.getString("REDO_LOG_GROUPS");
        m_xsl.append(titleHd + nlsString + titleHdEnd);
        m_xsl.append(tableBd);
        nlsString = m_rbundle.getString("GROUP");
        m_xsl.append(THStyle + nlsString + THStyleEnd);
        nlsString = m_rbundle.getString("SIZE_K");
        m_xsl.append(THStyle + nlsString + THStyleEnd);

        m_xsl.append("<tbody> \n");

        m_xsl.append("<xsl:for-each select=\"" + VBOG_REDOLOGGROUP_ATTRIBUTES + "\"> " + "\n");
        m_xsl.append("<tr> \n");

        // Display the group
        m_xsl.append(TDStyle);
        m_xsl.append("<xsl:value-of select=\"@" + ID + "\"/> " + "\n");
        m_xsl.append(TDStyleEnd);

        // Display the Size
        m_xsl.append(TDStyle);
        // Unlike the other value-of lines this one has no trailing whitespace. That changes
        // nothing, because whitespace-only text in a stylesheet is stripped.
        m_xsl.append("<xsl:value-of select=\"" + FILESIZE + "\"/>");
        m_xsl.append(TDStyleEnd);

        m_xsl.append("</tr> \n");
        m_xsl.append("</xsl:for-each> \n");
        m_xsl.append("</tbody> \n");
        m_xsl.append("</table>\n");
    }

    /**
     * Emits a two-branch choose on the text of child orgNode. contains is case-sensitive, so text
     * such as TRUE matches neither branch and the cell stays empty; text containing both words
     * takes the first branch.
     */
    private void replaceNode(String orgNode,String newTStr, String newFStr)
    {
        m_xsl.append("<xsl:choose> \n");
        m_xsl.append("<xsl:when test=\"contains("+ orgNode + "/text(), 'true')\"> " + "\n");
        m_xsl.append(newTStr+"\n");
        m_xsl.append("</xsl:when> \n");
        m_xsl.append("<xsl:when test=\"contains("+ orgNode + "/text(), 'false')\"> " + "\n");
        m_xsl.append(newFStr+"\n");
        m_xsl.append("</xsl:when> \n");
        m_xsl.append("</xsl:choose> \n");
    }

    /**
     * Same skeleton as generateXSL, using the clone common-options copy. StorageAttributes here
     * holds only the combined data/temp file table and the redo log table, with no tablespace
     * table.
     */
    private void generateCloneXSL()
    {
        generateHeaderXSL();

        generateCloneCommonXSL();
        m_xsl.append("<xsl:template match = \"" + VARIABLES + "\" >" + "\n");
        m_xsl.append("</xsl:template>\n");

        m_xsl.append("<xsl:template match = \"" + CUSTOM_SCRIPTS + "\" >" + "\n");
          m_xsl.append("</xsl:template>\n");

        generateInitParmXSL();

        m_xsl.append("<xsl:template match= \"" + STORAGEATTRIBUTES + "\" > " + "\n");

        generateCloneDatafileParmXSL(); 

        generateRedoLogParmXSL();

        m_xsl.append("</xsl:template> \n");
        m_xsl.append("</xsl:stylesheet> \n");
    }

    /**
     * Generate style sheet for the Data Files and Temp Files section.
     * Applicable for Clone Database wizard.
     */
    private void generateCloneDatafileParmXSL()
    {
        // One table lists data files first and then temp files, both in document order, with the
        // same three columns.
        nlsString = m_rbundle.getString("DATA_FILES");
        m_xsl.append(titleHd + nlsString + titleHdEnd);

        // table section for Datafiles
        m_xsl.append(tableBd);

        nlsString = m_rbundle.getString("NAME");
        m_xsl.append(THStyle + nlsString + THStyleEnd);

        nlsString = m_rbundle.getString("TABLESPACE");
        m_xsl.append(THStyle + nlsString + THStyleEnd);

        nlsString = m_rbundle.getString("SIZE_M");
        m_xsl.append(THStyle + nlsString + THStyleEnd);

        m_xsl.append("<tbody> \n");

        // on a given Datafiles Traverse each datafile attribute
        // and display Name, TableSpace and Size
        m_xsl.append("<xsl:for-each select=\"" + DATAFILES + "/" + FILE_NAME + "\"> " + "\n");
        m_xsl.append("<tr> \n");

        // Display the File Name
        m_xsl.append(TDStyle);
        // The dot selects the Name element's own text, which is the file name.
        m_xsl.append("<xsl:value-of select=\".\"/> \n");
	m_xsl.append(TDStyleEnd);

        // Display the table space
        m_xsl.append(TDStyle);
        m_xsl.append("<xsl:value-of select=\"@" + TABLE_SPACE + "\"/> " + "\n");
        m_xsl.append(TDStyleEnd);

        // Display the Size
        m_xsl.append(TDStyle);
        m_xsl.append("<xsl:value-of select=\"@" + CLONE_DATAFILE_HANDLER_SIZE + "\"/> " + "\n");
        m_xsl.append(TDStyleEnd);

        m_xsl.append("</tr> \n");
        m_xsl.append("</xsl:for-each> \n");

        // Traverse each temp file
        // and display Name, TableSpace and Size
        m_xsl.append("<xsl:for-each select=\"" + CLONE_TEMP_FILE_HANDLER_TEMPFILES + "/" + FILE_NAME + "\"> " + "\n");
        // Temp file rows go into the same tbody, after all data file rows, using the same column
        // layout.
        m_xsl.append("<tr> \n");

        // Display the File Name
        m_xsl.append(TDStyle);
        m_xsl.append("<xsl:value-of select=\".\"/> \n");
	m_xsl.append(TDStyleEnd);

        // Display the table space
        m_xsl.append(TDStyle);
        m_xsl.append("<xsl:value-of select=\"@" + TABLE_SPACE + "\"/> " + "\n");
        m_xsl.append(TDStyleEnd);

        // Display the Size
        m_xsl.append(TDStyle);
        m_xsl.append("<xsl:value-of select=\"@" + CLONE_DATAFILE_HANDLER_SIZE + "\"/> " + "\n");
        m_xsl.append(TDStyleEnd);

        m_xsl.append("</tr> \n");
        m_xsl.append("</xsl:for-each> \n");

        // tbody and table are closed once, after both loops, so the two file lists form a single
        // table.
        m_xsl.append("</tbody> \n");
        m_xsl.append("</table>\n");
    }
}
