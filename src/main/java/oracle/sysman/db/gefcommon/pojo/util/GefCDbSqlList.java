package oracle.sysman.db.gefcommon.pojo.util;

/**
 * This class will hold common DB SQL used across GEF packages.
 *
 */
public class GefCDbSqlList {
	//	retrieve the dependent analytic types along with their property values.
	static String GET_DEP_ANALYTIC_TYPE =
		"DECLARE\n"
		+"  l_analytic_type  SYS_REFCURSOR;\n"
		+"  l_analytic_props SYS_REFCURSOR;\n"
		+"BEGIN\n"
		+"  -- get dependent analytic types\n"
		+"  OPEN l_analytic_type FOR\n"
		+"  WITH mainanalytic AS (SELECT gap.property_value  \n"
		+"                        FROM gef_analytic_type ga \n"
		+"                            ,gef_analytic_properties gap \n"
		+"                        WHERE ga.analytic_id = ? \n"
		+"                        AND  gap.analytic_id = ga.analytic_id\n"
		+"                        AND property_name = ?) \n"
		+"  SELECT ga.*\n"
		+"  FROM gef_analytic_type ga \n"
		+"      ,gef_analytic_properties gap \n"
		+"      ,mainanalytic ma \n"
		+"  WHERE ga.analytic_id = gap.analytic_id\n"
		+"  AND gap.property_name = ? \n"
		+"  AND gap.property_value = ma.property_value\n"
		+"  AND EXISTS (SELECT 1 FROM gef_sources gs WHERE gs.analytic_id = ga.analytic_id)\n"
		+"  ORDER BY ga.analytic_id;\n"
		+"\n"
		+"  -- get dependent analytic type properties\n"
		+"  OPEN l_analytic_props FOR\n"
		+"  WITH mainanalytic AS (SELECT gap.property_value \n"
		+"                        FROM gef_analytic_type ga \n"
		+"                            ,gef_analytic_properties gap \n"
		+"                        WHERE ga.analytic_id = ? \n"
		+"                        AND  gap.analytic_id = ga.analytic_id\n"
		+"                        AND property_name = ?) \n"
		+"  SELECT dep_props.*\n"
		+"  FROM gef_analytic_type ga \n"
		+"      ,gef_analytic_properties gap \n"
		+"      ,mainanalytic ma \n"
		+"      ,gef_analytic_properties dep_props\n"
		+"  WHERE ga.analytic_id = gap.analytic_id \n"
		+"  AND gap.property_name = ? \n"
		+"  AND gap.property_value = ma.property_value\n"
		+"  AND dep_props.analytic_id = ga.analytic_id\n"
		+"  AND EXISTS (SELECT 1 FROM gef_sources gs WHERE gs.analytic_id = ga.analytic_id)\n"
		+"  ORDER BY dep_props.analytic_id;\n"
		+"\n"
		+"  --return cursors\n"
		+"  ? := l_analytic_type;\n"
		+"  ? := l_analytic_props;\n"
		+"END;";
		
	//	retrieve the source list
	static String GET_SOURCE_LIST   =
		"SELECT gs.* \n"
		+"FROM gef_sources gs\n"
		+"WHERE gs.analytic_id = ?\n"
		+"AND gs.status = ?\n"
		+"AND gs.etl_status NOT IN (?,?,?,?)";

	// fetch information for a particular analytic
	static String GET_ANALYTIC_INFO =
			"  DECLARE\n"
			+"  l_analytic_type_cur     SYS_REFCURSOR;\n"
			+"  l_gef_analytic_prop_cur SYS_REFCURSOR;\n"
			+"BEGIN\n"
			+"  OPEN l_analytic_type_cur FOR\n"
			+"  SELECT *\n"
			+"  FROM gef_analytic_type\n"
			+"  WHERE analytic_id = ?;\n"
			+"\n"
			+"  OPEN l_gef_analytic_prop_cur FOR\n"
			+"  SELECT *\n"
			+"  FROM gef_analytic_properties\n"
			+"  WHERE analytic_id = ?;\n"
			+"\n"
			+"  ? := l_analytic_type_cur;\n"
			+"  ? := l_gef_analytic_prop_cur;\n"
			+"END;";

	// insert error query
	static String INSERT_ERROR =
		"DECLARE\n"
		+"  PRAGMA AUTONOMOUS_TRANSACTION;\n"
		+"BEGIN\n"
		+"  INSERT INTO gef_errors(source_id\n"
		+"                          ,em_id\n"
		+"                          ,analytic_id\n"
		+"                          ,module\n"
		+"                          ,occur_date\n"
		+"                          ,error_msg\n"
		+"                          ,occur_timestamp)\n"
		+"\t\t\tVALUES(?\n"
		+"\t                      ,?\n"
        +"                         ,?\n"
        +"                         ,?\n"
        +"                         ,SYSDATE\n"
        +"                         ,?\n"
		+"\t\t\t      ,CURRENT_TIMESTAMP);\n"
		+"  COMMIT;\n"
		+"EXCEPTION\n"
		+"  WHEN OTHERS THEN\n"
		+"    NULL;\n"
		+"END;";

	// select last extract info
	static String GET_LAST_EXTRACT_INFO =
		"DECLARE\n"
		+"  l_extract_rec_cur SYS_REFCURSOR;\n"
		+"BEGIN\n"
		+"  OPEN l_extract_rec_cur FOR\n"
		+"  SELECT *\n"
		+"  FROM (SELECT ge.*,RANK() OVER (ORDER BY ge.creation_timestamp DESC) extract_rank\n"
		+"        FROM gef_extracts ge\n"
		+"        WHERE ge.analytic_id = ?)\n"
		+"  WHERE extract_rank = 1;\n"
		+"\n"
		+"  ? := l_extract_rec_cur;\n"
		+"END;";
}
