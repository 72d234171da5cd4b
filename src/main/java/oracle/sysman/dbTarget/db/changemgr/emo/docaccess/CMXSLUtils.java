package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

/**
 * This class contains utility methods used to resolve stylesheet names
 * and various other constants used when processing XML documents.
 */
public class CMXSLUtils
{
  /**
   * Resolved once from the running JVM, so the paths built from it below use that platform's
   * separator.
   */
  public static final String FILE_SEPARATER = System.getProperty("file.separator");

  /**
   * Relative form of the stylesheet directory, for joining onto a base directory; on Unix this is
   * "WEB-INF/xsls".
   */
  public static final String REL_WEBAPPS_XSL_PATH = "WEB-INF"+FILE_SEPARATER+"xsls";
  /**
   * Same directory with a leading separator, for appending to a path that has no trailing
   * separator.
   */
  public static final String WEBAPPS_XSL_PATH = FILE_SEPARATER + REL_WEBAPPS_XSL_PATH;
  /**
   * Entries inside a jar always use '/', whatever the platform, so this form ignores
   * FILE_SEPARATER and keeps a trailing slash.
   */
  static final String WEBAPPS_XSL_JARFILE_PATH = "WEB-INF/xsls/";

  public static final String ORACLE_HOME = "ORACLE_HOME";

  // Grant codes used in determining which stylesheet to use
  //for transforming grant XML into text.

  public static final int S_OBJECT_GRANT_CODE = 0;
  /**
   * Object and system grants share one stylesheet in getStyleSheetName; only role grants get their
   * own.
   */
  public static final int S_SYSTEM_GRANT_CODE = 1;
  /**
   * Grant codes overlap the plain object type codes (0 to 2), so they only mean grants when
   * isGrant is true.
   */
  public static final int S_ROLE_GRANT_CODE   = 2;

  // Code to differentiate between sytlesheets used for main tables and for
  // dependent comments tables.
  public static final int S_COMMENT_CODE = 1;

  /**
   * Returns the stylesheet matching the defined constant type.  If no match was found,
   * it returns null.
   * @param typecode the constant defining the stylesheet type to resolve to.
   * @return the stylesheet filename matching the object type.  If no match
   *         was found, it returns null.
   */
   public static final String getStyleSheetName(int typecode)
   {
     // Neither a grant nor a dependent document, so only the plain object type table applies.
     return getStyleSheetName(typecode, false, false);
   }

   /**
    * Returns the stylesheet matching the defined constant type.  If no match was found,
    * it returns null.
    * @param typecode the constant defining the stylesheet type to resolve to.
    * @param isGrant Tells if the document being transformed into text is of objects
    *                grants for the given typecode or not!
    * @return the stylesheet filename matching the object type.  If no match
    *         was found, it returns null.
    */
    public static final String getStyleSheetName(int typecode, boolean isGrant)
    {
      // Defaults isDependent to false.
      return getStyleSheetName(typecode, isGrant, false);
    }

   /**
    * Returns the stylesheet matching the defined constant type.  If no match was found,
    * it returns null.
    * @param typecode the constant defining the stylesheet type to resolve to.
    * @param isGrant Tells if the document being transformed into text is of objects
    *                grants for the given typecode or not!
    * @param isDependent Tells if the document being transformed into text is a
    *                dependent child object for the given typecode or not!
    * @return the stylesheet filename matching the object type.  If no match
    *         was found, it returns null.
    */
   public static final String getStyleSheetName(int typecode,
                                                boolean isGrant,
                                                boolean isDependent)
   {
    // If document being transformed is for a grant, return the grant style sheet
    if (isGrant)
    {
      // isGrant is checked before isDependent, so when both flags are true the grant stylesheet
      // wins and isDependent is ignored.
      if (S_OBJECT_GRANT_CODE == typecode ||
          S_SYSTEM_GRANT_CODE == typecode)
        return "kugrant.xsl";
      else if (S_ROLE_GRANT_CODE == typecode)
        return "kurolegr.xsl";
      else
        return null;
    }

    // If document being transformed is for a comments table, return the
    //proper comments stylesheet
    if (isDependent)
    {
      // Only the comment code has a dependent stylesheet; any other code returns null even when it
      // has a main stylesheet.
      if (S_COMMENT_CODE == typecode)
        return "kucoment.xsl";
      else
        return null;
    }

    // Plain object type codes 0 to 19; codes 5, 7 and 8 share one stylesheet, and anything outside
    // the list returns null.
    if (0 == typecode)
      return "kutable.xsl";
    else if (1 == typecode)
      return "kuindex.xsl";
    else if (2 == typecode)
      return "kuview.xsl";
    else if (3 == typecode)
      return "kutrig.xsl";
    else if (4 == typecode)
      return "kusyn.xsl";
    else if (6 == typecode)
      return "kubody.xsl";
    else if (7 == typecode ||
             8 == typecode ||
             5 == typecode)
      return "kuproc.xsl";
    else if (9 == typecode)
      return "kuseq.xsl";
    else if (10 == typecode)
      return "kudblink.xsl";
    else if (11 == typecode)
      return "kumview.xsl";
    else if (12 == typecode)
      return "kumviewl.xsl";
    else if (13 == typecode)
      return "kuclus.xsl";
    else if (14 == typecode)
      return "kutblspc.xsl";
    else if (15 == typecode)
      return "kurollbk.xsl";
    else if (16 == typecode)
      return "kuuser.xsl";
    else if (17 == typecode)
      return "kurole.xsl";
    else if (18 == typecode)
        return "kuprofil.xsl";
    else if (19 == typecode)
        return "kufull.xsl";
    else
      return null;
   } // getStyleSheetName ()

  /**
   * Returns the SXML Stylesheet matching the defined constant type.  If no match
   * was found, it returns null.
   * @param typecode the constant defining the stylesheet type to resolve to.
   * @return the stylesheet filename matching the object type.  If no match
   *         was found, it returns null.
   */
  public static final String getSxmlStyleSheetName(int typecode)
  {
    // Returns null for codes 5 to 8, 15, 18 and 19, which have no SXML stylesheet; codes 5 to 8,
    // 18 and 19 are the ones DDLUtils.sxmlSupported rejects.
    if (0 == typecode)
      return "kustable.xsl";
    else if (1 == typecode)
      return "kusindex.xsl";
    else if (2 == typecode)
      return "kusview.xsl";
    else if (3 == typecode)
      return "kustrig.xsl";
    else if (4 == typecode)
      return "kussyn.xsl";
    else if (6 == typecode)
      return null;
    else if (7 == typecode ||
             8 == typecode ||
             5 == typecode)
      return null;
    else if (9 == typecode)
      return "kusseq.xsl";
    else if (10 == typecode)
      return "kusdblk.xsl";
    else if (11 == typecode)
      return "kusmv.xsl";
    else if (12 == typecode)
      return "kusmvl.xsl";
    else if (13 == typecode)
      return "kusclus.xsl";
    else if (14 == typecode)
      return "kustbls.xsl";
    else if (15 == typecode)
      return null;
    else if (16 == typecode)
      return "kususer.xsl";
    else if (17 == typecode)
      return "kusrole.xsl";
    else if (18 == typecode)
        return null;
    else if (19 == typecode)
        return null;
    else
      return null;
  } // getSxmlStyleSheetName ()

  /**
   * Returns the SXML to DDL Stylesheet matching the defined constant type.
   * If no match was found, it returns null.
   * @param typecode the constant defining the stylesheet type to resolve to.
   * @return the stylesheet filename matching the object type.  If no match
   *         was found, it returns null.
   */
  public static final String getSxmlToDdlStyleSheetName(int typecode)
  {
    // Follows the same null pattern as getSxmlStyleSheetName, except that code 102 also maps to
    // the table stylesheet.
    if (0 == typecode)
      return "kustabld.xsl";
    else if (1 == typecode)
      return "kusindxd.xsl";
    else if (2 == typecode)
      return "kusviewd.xsl";
    else if (3 == typecode)
      return "kustrigd.xsl";
    else if (4 == typecode)
      return "kussynd.xsl";
    else if (6 == typecode)
      return null;
    else if (7 == typecode ||
             8 == typecode ||
             5 == typecode)
      return null;
    else if (9 == typecode)
      return "kusseqd.xsl";
    else if (10 == typecode)
      return "kusdblkd.xsl";
    else if (11 == typecode)
      return "kusmvd.xsl";
    else if (12 == typecode)
      return "kusmvld.xsl";
    else if (13 == typecode)
      return "kusclusd.xsl";
    else if (14 == typecode)
      return "kustblsd.xsl";
    else if (15 == typecode)
      return null;
    else if (16 == typecode)
      return "kususerd.xsl";
    else if (17 == typecode)
      return "kusroled.xsl";
    else if (18 == typecode)
      return null;
    else if (19 == typecode)
      return null;
    else if (102 == typecode)
      return "kustabld.xsl";
    else
      return null;
  } // getSxmlToDdlStyleSheetName ()

  /**
   * Returns the SXML Stylesheet matching the defined constant type for policies
   * that should display full DDL for objects.  Naturally, not all objects
   * will produce an output.
   *
   * @param typecode the constant defining the stylesheet type to resolve to.
   * @return the stylesheet filename matching the object type.  If no match
   *         was found, it returns null.
   */
  public static final String getModifyFullXmlStyleSheetName(int typecode)
  {
    // Stays null for any typecode without a case, including 17 and 18.
    String ss = null;

    switch (typecode)
    {
      // All these codes share the table stylesheet, including 19 but not 17 or 18.
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 19:
          ss = "kumodtab.xsl";
          break;

      case 14:
          ss = "kumoddf.xsl";
          break;

      case 15:
          // Like the other names returned here, this one has the ".xsl" extension.
          ss = "kumodrbs.xsl";
          break;

      case 16:
          ss = "kumodusr.xsl";
          break;
    }

    return ss;
  } // getModifyFullXmlStyleSheetName ()


  /**
   * Returns the Alter-SXML-2-SQL Stylesheet matching the defined constant type.
   * If no match was found, it returns null.
   * @param typecode the constant defining the stylesheet type to resolve to.
   * @return the stylesheet filename matching the object type.  If no match
   *         was found, it returns null.
   */
  public static final String getAlterSxmlStyleSheetName(int typecode)
  {
    // Stays null for codes 5 to 8, 10, 15, 19 and anything not listed.
    String ss = null;

    switch (typecode)
    {
      case 0:
          ss = "kuatable.xsl";
          break;

      case 1:
          ss = "kuaindex.xsl";
          break;

      case 2:
          ss = "kuaview.xsl";
          break;

      case 3:
          ss = "kuatrig.xsl";
          break;

      case 4:
          ss = "kuasyn.xsl";
          break;

      case 9:
          ss = "kuaseq.xsl";
          break;

      case 11:
          ss = "kuamv.xsl";
          break;

      case 12:
          ss = "kuamvl.xsl";
          break;

      case 13:
          ss = "kuaclus.xsl";
          break;

      case 14:
          ss = "kuatbls.xsl";
          break;

      case 16:
          ss = "kuauser.xsl";
          break;

      case 17:
          ss = "kuarole.xsl";
          break;

      case 18:
          ss = "kuaprofil.xsl";
          break;
    }

    return ss;
  } // getAlterSxmlStyleSheetName ()

  /**
  * Returns the Alter-SXML-2-DDL Stylesheet.
  *
  * A single generic stylesheet is used for every object type, so the
  * typecode is not examined.
  *
  * @param typecode the constant defining the stylesheet type to resolve to.
  * @return the generic alter stylesheet filename.
  *
  */
  public static final String getAlterSxmlToDdlStyleSheetName(int typecode)
  {
    // typecode is ignored; every call returns the same name.
    return "kuaddl.xsl";
  }


  ///////////////////////////////////////////////////////////////////////////
  // CMXML
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Returns the stylesheet matching the defined constant type.  If no match was
   * found, it returns null.
   * @param typecode the constant defining the stylesheet type to resolve to.
   * @return the stylesheet filename matching the object type.  If no match
   *         was found, it returns null.
   */
  public static final String getCmxmlStyleSheetName(int typecode)
  {
    // Only codes that have no SXML support, plus 15, get a stylesheet here; every other code
    // returns null.
    String ssName = null;

    switch (typecode)
    {
      case 5:
      case 6:
      case 7:
      case 8:
          ssName = "cmkuproc.xsl";
          break;

      case 15:
          ssName = "cmkurollbk.xsl";
          break;

      case 18:
          ssName = "cmkuprofil.xsl";
          break;

      case 19:
          ssName = "cmkufull.xsl";
          break;
    }

    return ssName;
  } // getCmxmlStyleSheetName ()

} // CMXSLUtils
