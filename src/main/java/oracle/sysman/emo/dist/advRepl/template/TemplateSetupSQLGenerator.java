/*
 * Builds the PL/SQL text that creates a refresh template from a TemplateSetupBean. Each block is
 * an anonymous DECLARE...END followed by a "/" line. Values go into literal templates through
 * doSubs, which replaces each %s in turn, after addQuote has doubled their single quotes.
 * getTemplateSQLs is the entry point. It calls createTemplate, then getObjects, which sends each
 * object through getObjectSQL to either the create-from-DDL path or the
 * create-from-existing-plus-alter path, then getTemplateParams. The template, object and parameter
 * blocks all use the bean's upper-cased schemaName as the template name.
 */
package oracle.sysman.emo.dist.advRepl.template;

import java.util.Map;
import java.util.Vector;

public class TemplateSetupSQLGenerator
{
		/**
		 * Returns three strings in a fixed order: template creation, all object blocks, then all
		 * parameter blocks. The later blocks refer to the template that the first one creates.
		 * Either of the last two may be an empty string when its map is empty.
		 */
		public static Vector getTemplateSQLs(TemplateSetupBean bean)
		{
			Vector sqls = new Vector();
			String template = createTemplate(bean);
			sqls.add(template);
			String templateObjects = getObjects(bean);
			sqls.add(templateObjects);
			String tempateParams =getTemplateParams(bean);
			sqls.add(tempateParams);
			return sqls;
		}
		

		/**
		 * The bean's schema is the owner. The upper-cased schemaName is both the template name and
		 * the refresh group name. The template is always created public ('Y').
		 */
		public static String createTemplate(TemplateSetupBean bean)
		{
			//id1=Owner schema name
			//id2=Template Name
			//id3=description
			//id4=Refresh group name
			String querry =
			"DECLARE\n" +
			"\t\tx NUMBER;\n" +
			"BEGIN\n" +
			"\t x:= DBMS_REPCAT_RGT.CREATE_REFRESH_TEMPLATE(\n" +
			"\t owner =>'%s',\n" +
			"\t refresh_template_name =>'%s',\n" +
			"\t template_comment =>'%s',\n" +
			"\t public_template =>'Y',\n" +
			"\t refresh_group_name =>'%s');\n" +
			"END;\n" +
			"/\n";
			
			// Example: schema "hr", name "t1", description "it's new" gives owner 'HR', template
			// and group 'T1', and comment 'it''s new'.
			String [] bindings = new String[4];
			bindings[0] = TemplateSetupSQLGenerator.addQuote(bean.getSchema().toUpperCase());
			bindings[1] = TemplateSetupSQLGenerator.addQuote(bean.getSchemaName().toUpperCase());
			bindings[2] = TemplateSetupSQLGenerator.addQuote(bean.getSchemaDesc());
			bindings[3] = TemplateSetupSQLGenerator.addQuote(bean.getSchemaName().toUpperCase());

			return TemplateSetupSQLGenerator.doSubs(querry,bindings);
		}

		public static String getTemplateParams(TemplateSetupBean bean)
		{
			StringBuffer tmp = new StringBuffer();
			Map params = bean.getTemplateParams();
			// Emits one alter_template_parm block per entry, in key order, and returns "" when the
			// map is empty. A null map throws.
			if(!params.isEmpty())
			{
			Object [] keys = params.keySet().toArray();
			int idx;
			for (idx=0; idx < keys.length; idx++)
			{
				String [] objAttr = (String[])params.get((String)keys[idx]);

				String paramName      =   objAttr[0];
				String promptString   =   objAttr[1];
				String defValue 		=   objAttr[2];
				
				// A blank default (index 2, which must not be null) sends empty_clob(). Any other
				// default is copied into a temporary CLOB first.
				if(defValue.trim().length() == 0)
				{

					String sql = "DECLARE\n" +
						"    templateName varchar2(30);\n" +
						"    parameterName varchar2(30);\n" +
						"    newParameterName varchar2(30);\n" +
						"    newPromptString varchar2(1024);\n" +
						"    newUserOverride varchar2(30);\n" +
						"    defaultValue clob;\n" +
						"BEGIN\n" +
						"   templateName := '\"%s\"';\n" +
						"   parameterName := '%s';\n" +
						"   newParameterName := '%s';\n" +
						"   newPromptString := '%s';\n" +
						"   newUserOverride := '%s';\n" +
						"   defaultValue := empty_clob();\n" +
						"   dbms_repcat_rgt.alter_template_parm(\n" +
						"               refresh_template_name => templateName,\n" +
						"               parameter_name => parameterName,\n" +
						"               new_parameter_name => newParameterName,\n" +
						"               new_prompt_string => newPromptString,\n" +
						"               new_user_override => newUserOverride,\n" +
						"               new_default_parm_value => defaultValue);\n" +
						"END;\n" +
						"/\n";

					// The template name is put inside double quotes within the literal, so it is
					// passed as a quoted identifier matching the upper-cased name. The parameter
					// is renamed to its own name. The user-override flag is always "Y".
					String [] bindings = new String[5];

						bindings[0] = TemplateSetupSQLGenerator.addQuote(bean.getSchemaName().toUpperCase());
						bindings[1] = TemplateSetupSQLGenerator.addQuote(paramName);
						bindings[2] = TemplateSetupSQLGenerator.addQuote(paramName);
						bindings[3] = TemplateSetupSQLGenerator.addQuote(promptString);
						bindings[4] = "Y";
				
						tmp.append(TemplateSetupSQLGenerator.doSubs(sql,bindings));
				}
				else //CLOB
				{

					// The default value is assigned to a VARCHAR2(32767) variable and written into
					// a session-duration temporary CLOB. The CLOB is passed as the new default and
					// freed after the call.
					String sql = "DECLARE\n" +
						"    templateName varchar2(30);\n" +
						"    parameterName varchar2(30);\n" +
						"    newParameterName varchar2(30);\n" +
						"    newPromptString varchar2(1024);\n" +
						"    newUserOverride varchar2(30);\n" +
						"    defaultValue varchar2(32767);\n" +
						"    templob clob;\n" +
						"BEGIN\n" +
						"   templateName := '\"%s\"';\n" +
						"   parameterName := '%s';\n" +
						"   newParameterName := '%s';\n" +
						"   newPromptString := '%s';\n" +
						"   newUserOverride := '%s';\n" +
						"   defaultValue := '%s';\n" +
						"   dbms_lob.createtemporary(templob, TRUE, dbms_lob.session);\n" +
						"   dbms_lob.write(templob, length(defaultValue), 1, defaultValue);\n" +
						"   dbms_repcat_rgt.alter_template_parm(\n" +
						"               refresh_template_name => templateName,\n" +
						"               parameter_name => parameterName,\n" +
						"               new_parameter_name => newParameterName,\n" +
						"               new_prompt_string => newPromptString,\n" +
						"               new_user_override => newUserOverride,\n" +
						"               new_default_parm_value => templob);\n" +
						"   dbms_lob.freetemporary(templob);\n" +
						"END;\n" +
						"/\n";	

					String [] bindings = new String[6];

						bindings[0] = TemplateSetupSQLGenerator.addQuote(bean.getSchemaName().toUpperCase());
						bindings[1] = TemplateSetupSQLGenerator.addQuote(paramName);
						bindings[2] = TemplateSetupSQLGenerator.addQuote(paramName);
						bindings[3] = TemplateSetupSQLGenerator.addQuote(promptString);
						bindings[4] = "Y";
						bindings[5] = TemplateSetupSQLGenerator.addQuote(defValue);
						tmp.append(TemplateSetupSQLGenerator.doSubs(sql,bindings));
				}
			}
			}
			return tmp.toString();
		}
		
		/**
		 * Runs two passes: first, every allObjects entry not marked "Materialized View", then
		 * every mvObjects entry. The blocks are joined with no separator other than what
		 * getObjectSQL adds.
		 */
		public static String getObjects(TemplateSetupBean bean)
		{
			StringBuffer tmp = new StringBuffer();
			Map allObjects=bean.getAllObjects();
			/* 
			 selected and notselected others
			*/
			if(!allObjects.isEmpty())
			{
			Object [] keys = bean.getAllObjects().keySet().toArray();
			int idx;
			// first pass: everything except MVs
			for (idx=0; idx < keys.length; idx++)
			{
				String [] objAttr = (String[])allObjects.get((String)keys[idx]);
				String sname= objAttr[0];
				String oname= objAttr[1];
				String otype=objAttr[2].toUpperCase();

				// MVs are added from the MV objects below
				if(objAttr[3] == null || !objAttr[3].equalsIgnoreCase("Materialized View"))
				{
					// The types "package1" and "packagebody" (case ignored) are changed to
					// "PACKAGE" and "PACKAGE BODY". Every other type is passed on upper-cased and
					// unchanged.
					if ( otype.equalsIgnoreCase("package1")) 
					{
						otype="PACKAGE";
					}
					else if( otype.equalsIgnoreCase("packagebody"))
					{
						otype="PACKAGE BODY";
					}
					// Index 5 decides the path in getObjectSQL: "new" builds from the DDL text,
					// and anything else is taken from an existing object. A null index 5 throws
					// there.
					String ddlText = objAttr[4];
					String newOrOld = objAttr[5];			
					tmp.append(TemplateSetupSQLGenerator.getObjectSQL(sname, oname, otype, otype, bean.getSchemaName().toUpperCase(), ddlText, newOrOld)); 
				}
			}	
			}					


			Map mvObjects = bean.getMvObjects();
			if(!mvObjects.isEmpty())
			{
			Object [] keys1 = mvObjects.keySet().toArray();
			int idx1;
			for (idx1=0; idx1 < keys1.length; idx1++)
			{
				String [] objAttr = (String[])mvObjects.get((String)keys1[idx1]);
				String sname= objAttr[0];
				String oname= objAttr[1];
				String ddlText = objAttr[5];
				// Materialized views always follow the existing-object path. They are registered
				// as TABLE and then altered to type SNAPSHOT with their DDL from index 5.
				String newOrOld = "old";
				tmp.append(TemplateSetupSQLGenerator.getObjectSQL(sname, oname, "TABLE", "SNAPSHOT", bean.getSchemaName().toUpperCase(), ddlText, newOrOld));
			}
			}	
			return tmp.toString();
		}		
			
			
		/**
		 * For "new" (case ignored), emits one create_template_object block. Otherwise, emits
		 * CREATE_OBJECT_FROM_EXISTING followed by ALTER_TEMPLATE_OBJECT, which changes old_otype
		 * to new_otype and supplies ddlText. Blank lines follow each of the two blocks.
		 */
		public static String getObjectSQL(String sname, String oname, String old_otype, String new_otype, String templateName, String ddlText, String newOrOld)
		{
			StringBuffer tmp = new StringBuffer();			
			if(newOrOld.equalsIgnoreCase("new"))			
			{
				tmp.append(TemplateSetupSQLGenerator.createNewTemplateObject(sname,oname,templateName,old_otype,ddlText));
			}
			else
			{
				tmp.append(TemplateSetupSQLGenerator.createExistingTemplateObject(sname,oname,templateName,old_otype));
				tmp.append("\n\n");
				tmp.append(TemplateSetupSQLGenerator.getAlterTemplateObjSQLs(sname,oname,old_otype,new_otype,templateName,ddlText));
				tmp.append("\n\n");
			}	
			return tmp.toString();	
		}		
		
		/**
		 * With blank DDL, the object is registered with empty_clob(). Otherwise, the DDL is put
		 * into a temporary CLOB that is freed after create_template_object. ddlText must not be
		 * null.
		 */
		private static String createNewTemplateObject(
									 String schemaName,
									 String objectName,
									 String templateName,
									 String objType,
									 String ddlText) 
		{
			//id1 - template name
			//id2 - name of temp obj
			//id3 object type
			String sql="";
			if(ddlText.trim().length() == 0)
			{
				sql = "DECLARE\n" +
											"    TEMPLATE1_name varchar2(30);\n" +
											"    OBJECT_name varchar2(30);\n" +
											"    x NUMBER;\n" +
											"    OBJECT_type varchar2(30);\n" +
											"BEGIN\n" +
											"   TEMPLATE1_name := '\"%s\"';\n" +
											"   OBJECT_name := '\"%s\"';\n" +
											"   OBJECT_type := '%s';\n" +
											"   x := dbms_repcat_rgt.create_template_object(TEMPLATE1_name, OBJECT_name, OBJECT_type, empty_clob());\n" +
											"END;\n" +
											"/\n";
				String [] bindings = new String[3];
					bindings[0] = TemplateSetupSQLGenerator.addQuote(templateName);
					bindings[1] = TemplateSetupSQLGenerator.addQuote(objectName);
					bindings[2] = TemplateSetupSQLGenerator.addQuote(objType);
					sql = TemplateSetupSQLGenerator.doSubs(sql,bindings);

			}
			else
			{
				sql = "DECLARE\n" +
					"    TEMPLATE1_name varchar2(30);\n" +
					"    OBJECT_name varchar2(30);\n" +
					"    x NUMBER;\n" +
					"    OBJECT_type varchar2(30);\n" +
					"    tempstring varchar2(32767);\n" +
					"    templob clob;\n" +
					"BEGIN\n" +
					"   TEMPLATE1_name := '\"%s\"';\n" +
					"   OBJECT_name := '\"%s\"';\n" +
					"   OBJECT_type := '%s';\n" +
					"   tempstring :=  '%s';\n" +
					"   dbms_lob.createtemporary(templob, TRUE, dbms_lob.session);\n" +
					"   dbms_lob.write(templob, length(tempstring), 1, tempstring);\n" +
					"   x := dbms_repcat_rgt.create_template_object(TEMPLATE1_name, OBJECT_name, OBJECT_type, templob);\n" +
					"   dbms_lob.freetemporary(templob);\n" +
					"END;\n" +
					"/\n";

				String [] bindings = new String[4];
					bindings[0] = TemplateSetupSQLGenerator.addQuote(templateName);
					bindings[1] = TemplateSetupSQLGenerator.addQuote(objectName);
					bindings[2] = TemplateSetupSQLGenerator.addQuote(objType);
					bindings[3] = TemplateSetupSQLGenerator.addQuote(ddlText);
					sql = TemplateSetupSQLGenerator.doSubs(sql,bindings);
			}

		return sql;
		}

    /**
     * Copies the object named objectName from schemaName into the template under the same name.
     * Template, object and schema names go in as double-quoted identifiers, while otype is plain.
     */
    private static String createExistingTemplateObject(
																			  String schemaName,
																			  String objectName,
																			  String templateName,
																			  String objType) 
		{
			//id1 template name
			//id2 object name
			//id3 schema in which the exising object exists
			// id4 object name
			//id5 type of object
		String sql = "DECLARE\n" +
		"   a NUMBER;\n" +
		"BEGIN\n" +
		"   a := DBMS_REPCAT_RGT.CREATE_OBJECT_FROM_EXISTING(\n" +
		"     refresh_template_name => '\"%s\"',\n" +
		"     object_name => '\"%s\"',\n" +
		"     sname => '\"%s\"',\n" +
		"     oname => '\"%s\"',\n" +
		"     otype => '%s');\n" +
		"END;\n" +
		"/\n";
		
		// objectName fills two placeholders: the name inside the template and the source object
		// name.
		String [] bindings = new String[5];
		bindings[0] = TemplateSetupSQLGenerator.addQuote(templateName);
		bindings[1] = TemplateSetupSQLGenerator.addQuote(objectName);
		bindings[2] = TemplateSetupSQLGenerator.addQuote(schemaName);
		bindings[3] = TemplateSetupSQLGenerator.addQuote(objectName);
		bindings[4] = TemplateSetupSQLGenerator.addQuote(objType);

		return TemplateSetupSQLGenerator.doSubs(sql,bindings);
	}
 
		/**
		 * Keeps the template and object name and changes only the type, from old_objType to
		 * new_objType. It sends empty_clob() when ddlText is blank, and a temporary CLOB holding
		 * the DDL otherwise.
		 */
		private static String getAlterTemplateObjSQLs(String schemaName, String objectName, String old_objType, String new_objType, String templateName, String ddlText) 
		{
			String sql="";

			if(ddlText.trim().length() == 0)
			{
				sql="DECLARE\n" +
										"    template_name varchar2(30);\n" +
										"    old_name varchar2(30);\n" +
										"    old_type varchar2(30);\n" +
										"    new_name varchar2(30);\n" +
										"    new_type varchar2(30);\n" +
										"BEGIN\n" +
										"    template_name := '\"%s\"';\n" +
										"   old_name := '\"%s\"';\n" +
										"   old_type := '%s';\n" +
										"   new_name := '\"%s\"';\n" +
										"   new_type := '%s';\n" +
										"   dbms_repcat_rgt.ALTER_TEMPLATE_OBJECT(template_name, old_name, old_type,                                                                                template_name, new_name, new_type,                                                                               empty_clob());\n" +
										"END;\n" +
										"/\n";
				String [] bindings = new String[5];
					bindings[0] = TemplateSetupSQLGenerator.addQuote(templateName);
					bindings[1] = TemplateSetupSQLGenerator.addQuote(objectName);
					bindings[2] = TemplateSetupSQLGenerator.addQuote(old_objType);
					bindings[3] = TemplateSetupSQLGenerator.addQuote(objectName);
					bindings[4] = TemplateSetupSQLGenerator.addQuote(new_objType);
					sql=TemplateSetupSQLGenerator.doSubs(sql,bindings);

			}
			else
			{
				sql="DECLARE\n" +
					"    template_name varchar2(30);\n" +
					"    old_name varchar2(30);\n" +
					"    old_type varchar2(30);\n" +
					"    new_name varchar2(30);\n" +
					"    new_type varchar2(30);\n" +
					"    ddl_text varchar2(32767);\n" +
					"    templob clob;\n" +
					"BEGIN\n" +
					"   template_name := '\"%s\"';\n" +
					"   old_name := '\"%s\"';\n" +
					"   old_type := '%s';\n" +
					"   new_name := '\"%s\"';\n" +
					"   new_type := '%s';\n" +
					"   ddl_text := '%s';\n" +
					"   dbms_lob.createtemporary(templob, TRUE, dbms_lob.session);\n" +
					"   dbms_lob.write(templob, length(ddl_text), 1, ddl_text);\n" +
					"   dbms_repcat_rgt.ALTER_TEMPLATE_OBJECT (template_name, old_name, old_type, template_name, new_name, new_type, templob);\n" +
					"   dbms_lob.freetemporary(templob);\n" +
					"END;\n" +
					"/\n";

				String [] bindings = new String[6];
					bindings[0] = TemplateSetupSQLGenerator.addQuote(templateName);
					bindings[1] = TemplateSetupSQLGenerator.addQuote(objectName);
					bindings[2] = TemplateSetupSQLGenerator.addQuote(old_objType);
					bindings[3] = TemplateSetupSQLGenerator.addQuote(objectName);
					bindings[4] = TemplateSetupSQLGenerator.addQuote(new_objType);
					bindings[5] = TemplateSetupSQLGenerator.addQuote(ddlText);
					sql = TemplateSetupSQLGenerator.doSubs(sql,bindings);
				}

		 return sql;
	 }

		 /**
		  * Replaces each "%s" from left to right with the next binding. With null bindings, the
		  * text is returned unchanged. Placeholders beyond the array length are removed. For
		  * example, "a '%s' b '%s'" with {"X"} gives "a 'X' b ''". No other percent sequence is
		  * touched.
		  */
		 protected static String doSubs(String sqlStatement, String [] bindings)
		{
			if(bindings != null)
			{
				StringBuffer newStr = new StringBuffer();
				String tmpStr = new String("");
				int startPos = 0;
				int subPos = sqlStatement.indexOf("%s",startPos);
				int whichSub = 0;
				while(subPos != -1)
				{
					newStr.append(sqlStatement.substring(startPos, subPos));
					// Past the last binding, the placeholder is still skipped but nothing is
					// appended, so the output simply has no value there.
					if(whichSub < bindings.length)
					{
						newStr.append(bindings[whichSub]);
					}
					// Moves past the two characters of "%s", so a replacement value that itself
					// contains "%s" is never searched again.
					startPos = (subPos+2);
					subPos = sqlStatement.indexOf("%s",startPos);
					whichSub++;
				}
				// Don't forget the last piece
				newStr.append(sqlStatement.substring(startPos));
				sqlStatement = newStr.toString();
			}
			return sqlStatement;
		}
	
	// doubles single quotes so the text can be used inside a SQL string literal
	protected static String addQuote(String ddl)
	{
		// null is returned unchanged, so doSubs would then append the text "null" at that
		// placeholder.
		if(ddl == null) return ddl;

		// Each single quote is written twice. For example, "it's" becomes "it''s", which SQL reads
		// back as one quote inside a '...' literal.
		StringBuffer newddl = new StringBuffer();
		int i=0,len=ddl.length();
		for(;i<len;i++)
		{
			char c = ddl.charAt(i);
			newddl.append(c);
			if( c == '\'' )
					newddl.append('\'');
		}	

		return newddl.toString();
	}	
}
