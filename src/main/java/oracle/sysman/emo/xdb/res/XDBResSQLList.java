/*
 * Holds, as constants, the SQL text run against the XML DB views resource_view and path_view, the
 * dba_xml_schemas view and the xdb$acl table, plus the aliases that name the result columns.
 * Callers bind the ? placeholders by position in the order they appear. They read rows back either
 * by position or by the quoted aliases built from the *_COL constants. A query's select list, its
 * aliases and its placeholder order therefore form a contract with the calling code. Folders are
 * told from files by the Container attribute of the Resource document, which is 'true' for a
 * folder.
 */
package oracle.sysman.emo.xdb.res;

public interface XDBResSQLList 
{

	  /**
	   * Returns owner, path and a type flag for each resource whose path matches the single bound
	   * LIKE pattern, sorted by owner. The DECODE turns a Container value of 'true' into '0'; any
	   * other value, a missing attribute included, becomes '1'.
	   */
	  public static final String GetAllXDBResources = 
										   "SELECT EXTRACT( res, '/Resource/Owner/text()' ).getStringVal(), " +
										   "any_path, " +
										   "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), " +
				                             "'true', '0', " +
								    	     "'1' ) " +
								    	     "FROM resource_view WHERE any_path LIKE ? ORDER BY 1";

	  /**
	   * Uses the same flag as GetAllXDBResources but keeps only rows where it is '0', so just
	   * folders come back, unsorted and without a flag column.
	   */
	  public static final String GetAllXDBResFolders = 
										   "SELECT EXTRACT( res, '/Resource/Owner/text()' ).getStringVal(), " +
										   "any_path " +
										   "FROM resource_view " +
				                    	   "WHERE any_path LIKE ? AND " +
				                           "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), " +
				                             "'true', '0', " +
								    	     "'1' ) = '0'";  

	  /**
	   * Mirrors the folder query but keeps flag '1', so it also picks up any resource whose
	   * Container attribute is absent.
	   */
	  public static final String GetAllXDBResFiles = 
										   "SELECT EXTRACT( res, '/Resource/Owner/text()' ).getStringVal(), " +
										   "any_path " +
										   "FROM resource_view " +
				                    	   "WHERE any_path LIKE ? AND " +
				                           "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), " +
				                             "'true', '0', " +
								    	     "'1' ) = '1'";

		 /**
		  * Returns owner and URL of each registered schema whose URL matches the bound LIKE
		  * pattern; the caller must supply any % wildcards.
		  */
		 public static final String GetAllXMLSchemaURLs = 
										   "SELECT owner, " +
										   "schema_url " +
										   "FROM dba_xml_schemas " +
				                    	   "WHERE schema_url LIKE ?";

 	    /**
 	     * These are quoted column aliases. The double quotes in the SQL keep their mixed case, so
 	     * result columns must be looked up with exactly these strings. Renaming a constant renames
 	     * the alias in every query built from it.
 	     */
 	    public static final String XDBRESOWNER_COL = "resOwnerCol";
        public static final String XDBRESNAME_COL = "resNameCol";
        public static final String XDBRESCRDATE_COL = "crDateCol";
      	public static final String XDBRESMODDATE_COL = "modDateCol";
      	public static final String XDBRESTYPE_COL = "typeCol";	 
      	  
      	/**
      	 * Has no WHERE clause or placeholder of its own. Here the type column holds 'Folder' or
      	 * 'File'. The other queries that use XDBRESTYPE_COL return the raw Container attribute
      	 * text instead.
      	 */
      	public static final String GENERICXDBRES_SEARCH = "SELECT  " +
  				  						"extract( res, '/Resource/Owner/text()' ).getStringVal() \"" + XDBRESOWNER_COL + "\", " +
  				  						" any_path \"" + XDBRESNAME_COL + "\", " +
  				  						" extractValue( res, '/Resource/CreationDate' ) \"" + XDBRESCRDATE_COL + "\", " +
  				  						" extractValue( res, '/Resource/ModificationDate' ) \"" + XDBRESMODDATE_COL + "\", " +
  			  							" decode( extract( res, '/Resource/@Container' ).getStringVal(), " +
  			  							"'true', 'Folder', 'File' ) \"" + XDBRESTYPE_COL + "\" " +
  			  							"FROM resource_view";
      	
      	/**
      	 * These alias the per-resource detail columns of GETXDBRES_GENERAL_INFO;
      	 * XDBRESDISPNAME_COL is also reused by the display-name searches below.
      	 */
      	public static final String XDBRESCREATOR_COL = "resCreatorCol";
      	public static final String XDBRESLASTMODIFIER_COL = "lastModifierCol";
      	public static final String XDBRESLANG_COL = "langCol";
      	public static final String XDBRESAUTHOR_COL = "authorCol";
      	public static final String XDBRESCOMMENT_COL = "commentCol";
      	public static final String XDBRESDISPNAME_COL = "dispNameCol";
      	public static final String XDBRESCONTENTTYPE_COL = "contTypeCol";
      	public static final String XDBRESCHARSET_COL = "charSetCol";

      	//This is the SQL to get all the information about a particular resource.
  public static final String GETXDBRES_GENERAL_INFO = " SELECT  " +
											"any_path \"" + XDBRESNAME_COL + "\", " +
											"extractValue( res, '/Resource/Owner' ) \"" + XDBRESOWNER_COL + "\", " +
  		  									"extractValue( res, '/Resource/Creator' ) \"" + XDBRESCREATOR_COL + "\", " +
  		  									"extractValue( res, '/Resource/LastModifier' ) \"" + XDBRESLASTMODIFIER_COL + "\", " +
  		  									"extractValue( res, '/Resource/CreationDate' ) \"" + XDBRESCRDATE_COL + "\", " +
  		  									"extractValue( res, '/Resource/ModificationDate') \"" + XDBRESMODDATE_COL + "\", " +
              								"extract( res, '/Resource/@Container' ).getStringVal() \"" + XDBRESTYPE_COL + "\", " +
              								"extractValue( res, '/Resource/Language' ) \"" + XDBRESLANG_COL + "\", " +
              								"extractValue( res, '/Resource/Author' ) \"" + XDBRESAUTHOR_COL + "\", " +
  		  									"extractValue( res, '/Resource/Comment' ) \"" + XDBRESCOMMENT_COL + "\", " +
  				  							"extractValue( res, '/Resource/ContentType' ) \"" + XDBRESCONTENTTYPE_COL + "\", " +
  				  							"extractValue( res, '/Resource/CharacterSet' ) \"" + XDBRESCHARSET_COL + "\", " +
  				  							"extractValue( res, '/Resource/DisplayName' ) \"" + XDBRESDISPNAME_COL + "\" " +
  				  	"FROM resource_view " +
  				  	"WHERE EQUALS_PATH( res, ? ) = 1 " +
  				  		"AND extractValue( res, '/Resource/Owner' ) = ?";

  //SQL to get the ACL file governing a particular resource.
  public static final String  GETXDBRES_SECURITY_INFO = " SELECT a.any_path " + 
                  "FROM resource_view a " +
                  "WHERE sys_op_r2o( extractValue( a.res, '/Resource/XMLRef' ) ) = " + 
                  "( SELECT extractValue( r.res, '/Resource/ACLOID') " +
                  "FROM resource_view r " +
                  "WHERE EQUALS_PATH( r.res, ? ) = 1 AND extractValue( r.res, '/Resource/Owner' ) = ? )";

     /**
      * Binds the path first and the owner second, like the general and security queries above. It
      * returns the raw Container string, 'true' for a folder. No row comes back when the path
      * exists but belongs to another owner.
      */
     public static final String  GETXDBRES_TYPE = " SELECT  " + 
			    		"extract( res, '/Resource/@Container' ).getStringVal() " +
						"FROM resource_view WHERE EQUALS_PATH( res, ? ) = 1 AND  extractValue( res, '/Resource/Owner' ) = ?";
			  
     		/**
     		 * Lists the path of every ACL document by matching each resource's XMLRef, passed
     		 * through sys_op_r2o, to the object_id column of the ACL table; it takes no
     		 * parameters.
     		 */
     		public static final String ACLFILES_LIST = "SELECT r.any_path " +
         		"FROM resource_view r, xdb.xdb$acl a " + 
         		" WHERE sys_op_r2o( extractValue( r.res, '/Resource/XMLRef' ) ) = a.object_id";
     		
    // 9i variant: the ACL table is joined on SYS_NC_OID$ instead of object_id
    public static final String ACLFILES_LIST_9I = "SELECT r.any_path " +
  	        "FROM resource_view r, xdb.xdb$acl a " +
  	        " WHERE sys_op_r2o( extractValue( r.res, '/Resource/XMLRef' ) ) = a.SYS_NC_OID$";

		/**
		 * Returns the owner of the resource at the bound path, matched with EQUALS_PATH and with
		 * no owner filter.
		 */
		public static final String ACLFILEOWNER_FORACL = "SELECT  " +  
				                               "extractValue( res, '/Resource/Owner' ) " +
										       "FROM resource_view WHERE EQUALS_PATH( res, ? ) = 1";

		/**
		 * Does the same lookup as GETXDBRES_SECURITY_INFO but with a single placeholder. The
		 * resource is found by exact any_path equality instead of EQUALS_PATH, and its owner is
		 * not checked. If the subquery finds no row, its null result matches nothing and the outer
		 * query returns no rows.
		 */
		public static final String ACLFILE_FORRES = "SELECT a.any_path " + 
                          "FROM resource_view a " +
                          "WHERE  sys_op_r2o( extractValue( a.res, '/Resource/XMLRef' ) ) =  " + 
                          "(SELECT extractValue(r.res, '/Resource/ACLOID') " +
                          "FROM resource_view r WHERE r.any_path = ?)";

        /**
         * Aliases for FOLDERCONTENTS: the full path and the path relative to the listed folder.
         */
        public static final String FULLPATH_COL = "fullPath";
        public static final String RELPATH_COL  = "relPath";

        /**
         * UNDER_PATH with depth 1 keeps only the direct children of the bound folder path. Its
         * last argument ties path(1) to that same condition, so the relative column is the child's
         * path within that folder. Sorting the Container attribute descending puts rows whose
         * value is 'true', the folders, ahead of those with 'false'.
         */
        public static final String FOLDERCONTENTS = " SELECT " +
					" path \"" + FULLPATH_COL + "\", " +
					"path(1) \"" + RELPATH_COL + "\", " +
					" extract( res, '/Resource/@Container' ).getStringVal() \"" + XDBRESTYPE_COL + "\" " +
					"FROM path_view WHERE " +
					"UNDER_PATH( res, 1, ?, 1) = 1  " +
					"ORDER BY extractValue( res, '/Resource/@Container' ) DESC";

		/**
		 * UNDER_PATH here also limits the search to depth 1 below the bound folder. Rows come from
		 * resource_view, so there is one row per resource, sorted by its any_path.
		 */
		public static final String GENERICXDBRES_HGRIDSEARCH = "SELECT  " +
								"any_path \"" + XDBRESNAME_COL + "\", " +
								" extractValue(res, '/Resource/DisplayName' ) \"" + XDBRESDISPNAME_COL + "\", " +
								" extractValue( res, '/Resource/Owner' ) \"" + XDBRESOWNER_COL + "\", " +
	  		      				" extractValue( res, '/Resource/CreationDate' ) \"" + XDBRESCRDATE_COL + "\", " +
		 						" extractValue( res, '/Resource/ModificationDate' ) \"" + XDBRESMODDATE_COL + "\", " +
		 						" extractValue( res, '/Resource/@Container' ) \"" + XDBRESTYPE_COL + "\" " +
		 	"FROM resource_view WHERE " +
		 	"UNDER_PATH( res, 1, ?) = 1 ORDER BY 1";

		/**
		 * Searches path_view, which has one row per path, so a resource linked into several
		 * folders can appear once for each path. The bound value is a LIKE pattern on the display
		 * name, not on the path.
		 */
		public static final String RESNAMEPATTERN_TABLESEARCH = "SELECT  " +
							"path \"" + XDBRESNAME_COL + "\", " +
        					" extractValue(res, '/Resource/DisplayName' ) \"" + XDBRESDISPNAME_COL + "\", " +
        					" extractValue( res, '/Resource/Owner' ) \"" + XDBRESOWNER_COL + "\", " +
        					" extractValue( res, '/Resource/CreationDate' ) \"" + XDBRESCRDATE_COL + "\", " +
        					" extractValue( res, '/Resource/ModificationDate' ) \"" + XDBRESMODDATE_COL + "\", " +
        					" extractValue( res, '/Resource/@Container' ) \"" + XDBRESTYPE_COL + "\" " +
        		"FROM path_view " +
				"WHERE extractValue(res, '/Resource/DisplayName' ) LIKE ? ORDER BY 1";
		
		/**
		 * Uses the same columns and pattern as RESNAMEPATTERN_TABLESEARCH but reads resource_view,
		 * so each matching resource appears once under its any_path.
		 */
		public static final String RESFILE_HGRIDSEARCH = " SELECT  " +
						"any_path \"" + XDBRESNAME_COL + "\", " +
						" extractValue(res, '/Resource/DisplayName' ) \"" + XDBRESDISPNAME_COL + "\", " +
						" extractValue( res, '/Resource/Owner' ) \"" + XDBRESOWNER_COL + "\", " +
      					" extractValue( res, '/Resource/CreationDate' ) \"" + XDBRESCRDATE_COL + "\", " +
						" extractValue( res, '/Resource/ModificationDate' ) \"" + XDBRESMODDATE_COL + "\", " +
						" extractValue( res, '/Resource/@Container' ) \"" + XDBRESTYPE_COL + "\" " +
			"FROM resource_view " +
			"WHERE extractValue(res, '/Resource/DisplayName' ) LIKE ? ORDER BY 1";		

}
