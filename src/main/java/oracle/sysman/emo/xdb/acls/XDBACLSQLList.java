/*
 * Holds the SQL text used to list access control lists, to read one list's owner, path and XML,
 * and to find the resources that point at a given list. The column alias constants are
 * concatenated into the queries, so result columns come back under those names and callers can
 * read them through the same constants. Each query uses positional binds: the list queries take an
 * owner LIKE pattern and then a path LIKE pattern, XDBACLDATA takes an exact owner and path, and
 * XDBACLSHOWDEP takes an owner and a path matched with EQUALS_PATH.
 */
package oracle.sysman.emo.xdb.acls;

/**
 *     <p><b>Class description</b></p>
 *     This class contains all the SQLs required to retrieve data required in the Access Control package
 */
public class XDBACLSQLList
{
    /**
     * The private constructor stops instances from being made, since the class only carries static
     * constants.
     */
    private XDBACLSQLList()
    {
    }

    /**
     * Alias of the owner column in all three list queries and in XDBACLDATA; changing the value
     * renames that column in each of them.
     */
    public static final String XDBACL_OWNERCOL = "aclowner";

    /**
     * Alias of the any_path column in the list queries only; XDBACLDATA names its path column with
     * XDBACLPATH_COL instead.
     */
    public static final String XDBACL_NAMECOL = "aclname";

    // creationtime col

    public static final String XDBACL_CREATEDCOL = "aclcreated";

  // modification time col
  public static final String XDBACL_MODIFIEDCOL = "aclmodified";


  public static final String XDBACLLIST_OLD = "SELECT extract( r.res, " +
                                                  "'/Resource/Owner/text()' ).getClobVal() \""+XDBACL_OWNERCOL+"\", " +
                                         "r.any_path \""+XDBACL_NAMECOL+"\", " +
                                         "extractValue( r.res, '/Resource/CreationDate' ) "+
                                         "\""+XDBACL_CREATEDCOL+"\", " +
                                         "extractValue( r.res, '/Resource/ModificationDate') "+
                                         "\""+XDBACL_MODIFIEDCOL+"\" " +
                                         "FROM resource_view r, xdb.xdb$acl a " +
                                         "WHERE  extract( r.res, '/Resource/Owner/text()' ).getClobVal() LIKE ? " +
                                         "AND  r.any_path LIKE ? " +
                                         "AND extract( r.res, '/Resource/@Container' ).getClobVal() = 'false' " +
                                         "AND sys_op_r2o( extractValue( r.res, '/Resource/XMLRef' ) ) = a.object_id " +
                                         "ORDER BY 2";


  /**
   * Uses no join: a resource counts as a list only when its contents hold at least one ace element
   * in the ACL namespace. The r and a prefixes are bound by the third argument of extract. There
   * is no ORDER BY, so the query fixes no row order.
   */
  public static final String XDBACLLIST = "SELECT extract( r.res, " +
                                                  "'/Resource/Owner/text()' ).getClobVal() \""+XDBACL_OWNERCOL+"\", " +
                                         "r.any_path \""+XDBACL_NAMECOL+"\", " +
                                         "extractValue( r.res, '/Resource/CreationDate' ) "+
                                         "\""+XDBACL_CREATEDCOL+"\", " +
                                         "extractValue( r.res, '/Resource/ModificationDate') "+
                                         "\""+XDBACL_MODIFIEDCOL+"\" " +
                                         "FROM resource_view r " +
                                         "WHERE  extract( r.res, '/Resource/Owner/text()' ).getClobVal() LIKE ? " +
                                     "AND  r.any_path LIKE ? " +
                                     "AND extract( res, '/r:Resource/r:Contents/a:acl/a:ace', " +
                                     "\'xmlns:r=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" " +
                                     "xmlns:a=\"http://xmlns.oracle.com/xdb/acl.xsd\"\')" +
                                     ".getClobVal()  IS NOT NULL";

  // Variant of the ACL list query for 9i databases
  public static final String XDBACLLIST_9I = "SELECT extract( r.res, " +
                                                  "'/Resource/Owner/text()' ).getClobVal() \""+XDBACL_OWNERCOL+"\", " +
                                         "r.any_path \""+XDBACL_NAMECOL+"\", " +
                                         "extractValue( r.res, '/Resource/CreationDate' ) "+
                                         "\""+XDBACL_CREATEDCOL+"\", " +
                                         "extractValue( r.res, '/Resource/ModificationDate') "+
                                         "\""+XDBACL_MODIFIEDCOL+"\" " +
                                         "FROM resource_view r, xdb.xdb$acl a " +
                                         "WHERE  extract( r.res, '/Resource/Owner/text()' ).getClobVal() LIKE ? " +
                                         "AND  r.any_path LIKE ? " +
                                         "AND extract( r.res, '/Resource/@Container' ).getClobVal() = 'false' " +
                                         "AND sys_op_r2o( extractValue( r.res, '/Resource/XMLRef' ) ) = a.SYS_NC_OID$";

  /**
   * Alias of the any_path column returned by XDBACLDATA.
   */
  public static final String XDBACLPATH_COL = "aclpath";
    /**
     * Alias of the XDBACLDATA column holding the whole acl element of the resource contents,
     * serialized as a CLOB by getClobVal.
     */
    public static final String XDBACEDATA_COL = "acedata";

    //Queries for Access Control

    //This query is to get the resource data
    public static final String XDBACLDATA = "SELECT extractValue( res, '/Resource/Owner' ) \""+XDBACL_OWNERCOL+"\", "+
    "any_path \""+XDBACLPATH_COL+"\", "+
    "extract( res, '/a:Resource/a:Contents/b:acl', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" "+
    "xmlns:b=\"http://xmlns.oracle.com/xdb/acl.xsd\"').getClobVal() "+"\""+XDBACEDATA_COL+"\""+
    " FROM resource_view WHERE  extractValue( res, '/Resource/Owner' ) = ? AND any_path = ?";

    // this query will give the list of files using the acl (first column represents any_path)
    // and the second column represents a '1' if the file is a folder, and '0' otherwise.
    public static final String XDBACLSHOWDEP = "SELECT a.any_path, " +
                                               "DECODE( extract( a.res, " +
                                               "'/Resource/@Container' ).getStringVal(), 'true', '1', '0' )" +
                                               " FROM resource_view a WHERE " +
                                               "extractValue( a.res, '/Resource/ACLOID' ) in" +
                                               " (SELECT sys_op_r2o( extractValue( r.res, '/Resource/XMLRef')" +
                                               ") FROM resource_view r WHERE" +
                                               " extractValue( r.res, '/Resource/Owner' ) = ? AND EQUALS_PATH(r.res,?) = 1)" +
                                               " ORDER BY 1";
}
