/*
 * Keeps, as static strings, the statements that register analytic types and their properties,
 * register sources, record extracts and transfers, move ETL statuses, manage cloud credentials,
 * and feed dashboards and job views. A string does nothing until a caller prepares it and binds
 * its values. Each removal block deletes rows from gef_errors, gef_etl_rollup, gef_transfers,
 * gef_extracts and gef_source_properties together with the gef_sources rows they belong to, all
 * inside one anonymous block. Many lookups use NVL(?,column), so a NULL bind widens that filter to
 * every row whose column is not NULL. Most fields are package-private and not final, so code in
 * this package can reassign them.
 */
package oracle.sysman.db.gefcore.pojo.util;

/**
 * Holds the SQL and PL/SQL text used for the analytic type, source, extract, transfer and
 * credential tables. Every ? is a JDBC placeholder bound by position. Inside anonymous blocks, a
 * `? :=` placeholder is an OUT parameter that must be registered before execution. Reordering,
 * adding or removing any ? shifts the indexes the callers bind, so each change here needs a
 * matching change at its call site. Several blocks build JSON by concatenating column values
 * without escaping them. A value that contains a double quote or a backslash therefore produces
 * text that a JSON parser will reject. Blocks that build a string with || and assign it to a CLOB
 * variable grow it in memory. The DBMS_LOB variants append into a temporary LOB instead, which is
 * freed after it is handed to the OUT bind.
 */
public class GefSQLList {

    /**
     * SQL to insert the data about the analytic type into analytic type
     * and properties table
     */
	static String INSERT_ANALYTIC_TYPE   = "DECLARE \n"
			                             + "  l_analytic_id     gef_analytic_type.analytic_id%TYPE := NULL; \n"
			                             + "  l_analytic_exists NUMBER; \n"
			                             + "  l_extname_exists  NUMBER;\n"
			                             + "BEGIN \n"
			                             + "  -- check if analytics type name is unique\n"
			                             + "  SELECT COUNT(1) \n"
			                             + "  INTO l_analytic_exists \n"
			                             + "  FROM gef_analytic_type \n"
			                             + "  WHERE UPPER(analytic_type_name) = UPPER(?); \n"
			                             + "\n"
			                             + "  -- check if extractor name is unique\n"
			                             + "  WITH newAnalyticsType AS (SELECT props.prop_cat,props.prop_name,props.prop_val,props.prop_type\n"
			                             + "                            FROM (SELECT obj_tbl.property_category prop_cat \n"
			                             + "                                        ,obj_tbl.property_name     prop_name \n"
			                             + "                                        ,obj_tbl.property_value    prop_val  \n"
			                             + "                                        ,obj_tbl.property_type     prop_type  \n"
			                             + "                                  FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props)\n"
			                             + "  SELECT COUNT(1)\n"
			                             + "  INTO l_extname_exists\n"
			                             + "  FROM gef_analytic_properties gap\n"
			                             + "      ,newAnalyticsType na\n"
			                             + "  WHERE gap.property_category = ?\n"
			                             + "  AND gap.property_name = ?\n"
			                             + "  AND gap.property_value IS NOT NULL\n"
			                             + "  AND na.prop_cat = gap.property_category\n"
			                             + "  AND na.prop_name = gap.property_name\n"
			                             + "  AND na.prop_val = gap.property_value;\n"
			                             + "\n"
			                             + "  IF (l_analytic_exists = 0 AND l_extname_exists = 0)THEN \n"	// analytic and extractor names unique
			                             + "    -- generate analytic_id \n"
			                             + "    l_analytic_id := SYS_GUID();    \n"
			                             + "    -- insert analytic type \n"
			                             + "    INSERT INTO gef_analytic_type(analytic_id, \n"
			                             + "                                  analytic_type_name, \n"
			                             + "                                  analytic_type_desc, \n"
			                             + "                                  analytic_type_version, \n"
			                             + "                                  analytic_type_old_version, \n"
			                             + "                                  status, \n"
			                             + "                                  creation_date, \n"
			                             + "                                  last_update_date, \n"
			                             + "                                  visible) \n"
			                             + "                             VALUES(l_analytic_id, \n"
			                             + "                                    ?, \n"
			                             + "                                    ?, \n"
			                             + "                                    ?, \n"
			                             + "                                    ?, \n"
			                             + "                                    ?, \n"
			                             + "                                    SYSDATE, \n"
			                             + "                                    SYSDATE, \n"
			                             + "                                    ? \n"
			                             + "                                    ); \n"
			                             + "    -- insert analytic type properties \n"
			                             + "    INSERT INTO gef_analytic_properties(analytic_id, \n"
			                             + "                                        property_category, \n"
			                             + "                                        property_name, \n"
			                             + "                                        property_value, \n"
                                         + "\t\t                           property_type, \n"
			                             + "                                        creation_date, \n"
			                             + "                                        last_update_date) \n"
			                             + "    SELECT l_analytic_id,props.prop_cat,props.prop_name,props.prop_val,props.prop_type,SYSDATE,SYSDATE \n"
			                             + "    FROM (SELECT obj_tbl.property_category prop_cat \n"
			                             + "                ,obj_tbl.property_name     prop_name \n"
			                             + "                ,obj_tbl.property_value    prop_val  \n"
			                             + "                ,obj_tbl.property_type     prop_type  \n"
			                             + "    FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props; \n"
			                             + "  END IF; \n"
			                             + "  -- return empty or the newly created analytic_id   \n"
			                             + "  ? := l_analytic_id; \n"
			                             + "END;";

	/**
     * SQL to update the data about the analytic type and properties
     */
    static String UPDATE_ANALYTIC_TYPE  = "DECLARE \n"
                                         + "  l_analytic_id    gef_analytic_type.analytic_id%TYPE;\n"
                                         + "  l_extname_exists NUMBER;\n"
                                         + "BEGIN \n"
                                         + "  -- get analytic_id \n"
                                         + "  SELECT analytic_id \n"
                                         + "  INTO l_analytic_id \n"
                                         + "  FROM gef_analytic_type \n"
                                         + "  WHERE analytic_type_name = ?;\n"
                                         + "\n"
                                         + "  -- check if extractor name is unique\n"
                                         + "  WITH newAnalyticsType AS (SELECT props.prop_cat,props.prop_name,props.prop_val,props.prop_type\n"
                                         + "                            FROM (SELECT obj_tbl.property_category prop_cat \n"
                                         + "                                        ,obj_tbl.property_name     prop_name \n"
                                         + "                                        ,obj_tbl.property_value    prop_val  \n"
                                         + "                                        ,obj_tbl.property_type     prop_type  \n"
                                         + "                                  FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props)\n"
                                         + "  SELECT COUNT(1)\n"
                                         + "  INTO l_extname_exists\n"
                                         + "  FROM gef_analytic_properties gap\n"
                                         + "      ,newAnalyticsType na\n"
                                         + "  WHERE gap.analytic_id <> l_analytic_id\n"
                                         + "  AND gap.property_category = ?\n"
                                         + "  AND gap.property_name = ?\n"
                                         + "  AND gap.property_value IS NOT NULL\n"
                                         + "  AND na.prop_cat = gap.property_category\n"
                                         + "  AND na.prop_name = gap.property_name\n"
                                         + "  AND na.prop_val = gap.property_value;\n"
                                         + "\n"
                                         + "  -- update analytics type only if the extractor name is unique\n"
                                         + "  IF (l_extname_exists = 0) THEN\n"
                                         + "\n"
                                         + "    -- update the analytics type version \n"
                                         + "    UPDATE gef_analytic_type \n"
                                         + "    SET analytic_type_version = ? \n"
                                         + "       ,analytic_type_old_version = analytic_type_version \n"
                                         + "       ,last_update_date = SYSDATE \n"
                                         + "    WHERE analytic_id = l_analytic_id;\n"
                                         + "\n"
                                         + "    --delete from gef_analytic_properties for the analytic_id \n"
                                         + "    DELETE FROM gef_analytic_properties WHERE analytic_id = l_analytic_id AND property_category NOT IN (?); \n"
                                         + "\n"
                                         + "    -- insert analytic type properties \n"
                                         + "    INSERT INTO gef_analytic_properties(analytic_id, \n"
                                         + "                                        property_category, \n"
                                         + "                                        property_name, \n"
                                         + "                                        property_value, \n"
                                         + "                                         property_type) \n"
                                         + "    SELECT l_analytic_id,props.prop_cat,props.prop_name,props.prop_val,props.prop_type \n"
                                         + "    FROM (SELECT obj_tbl.property_category prop_cat \n"
                                         + "                ,obj_tbl.property_name     prop_name \n"
                                         + "                ,obj_tbl.property_value    prop_val  \n"
                                         + "                ,obj_tbl.property_type     prop_type  \n"
                                         + "    FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props;\n"
                                         + "\n"
                                         + "  END IF;\n"
                                         + "  -- return the updated analytic_id   \n"
                                         + "  ? := l_analytic_id; \n"
                                         + "END;";

    /**
     * SQL to delete the analytic type and all its properties during de-configure
     * of the analytic type
     */
    static String DECONF_ANALYTICS      = "DECLARE \n"
    		                              + "  l_analytic_id gef_analytic_type.analytic_id%TYPE; \n"
    		                              + "BEGIN \n"
    		                              + "  l_analytic_id := ?; \n"
    		                              + " \n"
    		                              + "  DELETE FROM gef_errors \n"
    		                              + "  WHERE analytic_id = l_analytic_id;  \n"
    		                              + " \n"
    		                              + "  DELETE FROM gef_etl_rollup \n"
    		                              + "  WHERE analytic_id = l_analytic_id;  \n"
    		                              + "  \n"
    		                              + "  DELETE FROM gef_transfers \n"
    		                              + "  WHERE analytic_id = l_analytic_id; \n"
    		                              + " \n"
    		                              + "  DELETE FROM gef_extracts \n"
    		                              + "  WHERE analytic_id = l_analytic_id; \n"
    		                              + " \n"
    		                              + "  DELETE FROM gef_source_properties  \n"
    		                              + "  WHERE analytic_id = l_analytic_id;  \n"
    		                              + " \n"
    		                              + "  DELETE FROM gef_sources \n"
    		                              + "  WHERE analytic_id = l_analytic_id \n"
    		                              + "  AND target_type NOT IN (?); \n"
    		                              + "\n"
    		                              + "  -- if analytics type is removed from UI and the virtual source\n"
    		                              + "  -- are paused, they will remain in paused status even if the \n"
    		                              + "  -- analytic type is reconfigured. So put the vitual source to \n"
    		                              + "  -- success\n"
    		                              + "  UPDATE gef_sources  \n"
    		                              + "  SET etl_status = ?   \n"
    		                              + "     ,last_update_date = SYSDATE \n"
    		                              + "  WHERE analytic_id = l_analytic_id\n"
    		                              + "  AND target_type = ?;\n"
    		                              + "\n"
    		                              + "END;";

    /**
     * SQL to extract the information of the cloud setup details for the
     * configured analytic type as concatenated string
     */
    static String CLOUD_DETAILS_JSON    = "DECLARE \n"
    		                              + "  l_cloud_setup_json CLOB;\n"
    		                              + "  l_count NUMBER := 0;\n"
    		                              + "BEGIN \n"
    		                              + "  l_cloud_setup_json := '[';\n"
    		                              + "\n"
    		                              + "  FOR credRec IN (SELECT gat.analytic_type_desc,gcs.*\n"
    		                              + "                  FROM gef_cloud_setup_details gcs\n"
    		                              + "                      ,gef_analytic_type gat\n"
    		                              + "                  WHERE gat.analytic_id = gcs.analytic_id\n"
    		                              + "                  ORDER BY gat.analytic_type_desc) LOOP\n"
    		                              + "\n"
    		                              + "    l_count := l_count + 1;\n"
    		                              + "\n"
    		                              + "    IF l_count > 1 THEN\n"
    		                              + "      l_cloud_setup_json := l_cloud_setup_json ||',';\n"
    		                              + "    END IF;\n"
    		                              + "\n"
    		                              + "    l_cloud_setup_json := l_cloud_setup_json || '{\"gef_credential_name\":\"' || credRec.gef_credential_name || '\",';\n"
    		                              + "    l_cloud_setup_json := l_cloud_setup_json || ' \"oci_credential_name\":\"' || credRec.oci_credential_name || '\",'; \n"
    		                              + "    l_cloud_setup_json := l_cloud_setup_json || ' \"oci_credential_guid\":\"' || credRec.oci_credential_guid || '\",'; \n"
    		                              + "    l_cloud_setup_json := l_cloud_setup_json || ' \"base_url\":\"'            || credRec.base_url            || '\",';\n"
    		                              + "    l_cloud_setup_json := l_cloud_setup_json || ' \"oci_bucket_name\":\"'     || credRec.oci_bucket_name     || '\",'; \n"
    		                              + "    l_cloud_setup_json := l_cloud_setup_json || ' \"analytic_id\":\"'         || credRec.analytic_id         || '\",'; \n"
    		                              + "    l_cloud_setup_json := l_cloud_setup_json || ' \"analytic_type_desc\":\"'  || credRec.analytic_type_desc  || '\"'; \n"
    		                              + "    l_cloud_setup_json := l_cloud_setup_json || '}'; \n"
    		                              + "\n"
    		                              + "  END LOOP; \n"
    		                              + "  l_cloud_setup_json := l_cloud_setup_json || ']'; \n"
    		                              + "  ? := l_cloud_setup_json; \n"
    		                              + "END;";

    /**
     * SQL to extract the information of the analytic type id and name and
     * description as concatenated string
     */
    static String GET_ANALYTICTLST_UI_JSON  = "DECLARE  \n"
    		                                      + "  l_count              NUMBER := 0; \n"
                                                  + "  p_analytic_list_json CLOB; \n"
                                                  + "BEGIN  \n"
                                                  + "  DBMS_LOB.CREATETEMPORARY(p_analytic_list_json,TRUE);\n"
                                                  + "  DBMS_LOB.APPEND(p_analytic_list_json,'['); \n"
                                                  + "\n"
                                                  + "  FOR analytic_rec IN (SELECT ga.analytic_id,ga.analytic_type_name,ga.analytic_type_desc \n"
                                                  + "                       FROM gef_analytic_type ga \n"
                                                  + "                       WHERE ga.status = ? \n"
                                                  + "                       AND ga.visible = ?)  \n"
                                                  + "  LOOP \n"
                                                  + "    l_count := l_count + 1; \n"
                                                  + " \n"
                                                  + "    IF l_count > 1 THEN \n"
                                                  + "      DBMS_LOB.APPEND(p_analytic_list_json, ',');\n"
                                                  + "    END IF; \n"
                                                  + " \n"
                                                  + "    DBMS_LOB.APPEND(p_analytic_list_json, '{\"analytic_id\":\"'       || analytic_rec.analytic_id        || '\",'); \n"
                                                  + "    DBMS_LOB.APPEND(p_analytic_list_json, '\"analytic_type_name\":\"' || analytic_rec.analytic_type_name || '\",');      \n"
                                                  + "    DBMS_LOB.APPEND(p_analytic_list_json, '\"analytic_type_desc\":\"' || analytic_rec.analytic_type_desc || '\"'); \n"
                                                  + "    DBMS_LOB.APPEND(p_analytic_list_json, '}'); \n"
                                                  + "  END LOOP;  \n"
                                                  + "  DBMS_LOB.APPEND(p_analytic_list_json, ']'); \n"
                                                  + " \n"
                                                  + "  ? := p_analytic_list_json; \n"
                                                  + "  DBMS_LOB.FREETEMPORARY(p_analytic_list_json);\n"
                                                  + "END;";

    /**
     *  SQL to extract the information of the source status and
     *  analytic type name for all sources to render the chart
     *  in dashboard
     */
    static String GET_DASHBOARD_UI_JSON = "DECLARE  \n"
    		                                  + "  l_src_json            CLOB;    \n"
    		                                  + "  l_analytic_type_json  CLOB;   \n"
    		                                  + "  l_count               NUMBER := 0;   \n"
                                              + "BEGIN\n"
                                              + "\n"
                                              + "  DBMS_LOB.CREATETEMPORARY(l_src_json,TRUE);\n"
                                              + "  DBMS_LOB.CREATETEMPORARY(l_analytic_type_json,TRUE);\n"
                                              + "\n"
                                              + "  DBMS_LOB.APPEND(l_src_json,'['); \n"
                                              + "\n"
                                              + "  FOR srcSummaryRec IN (WITH visible_type AS (SELECT gat.analytic_id,gat.analytic_type_name,gat.analytic_type_desc  \n"
                                              + "                                              FROM gef_analytic_type gat  \n"
                                              + "                                              WHERE gat.visible = ? )  \n"
                                              + "                        SELECT vt.analytic_type_desc analytic_type  \n"
                                              + "                              ,gst.status_display_name status  \n"
                                              + "                              ,COUNT(gs.etl_status) count  \n"
                                              + "                        FROM visible_type vt   \n"
                                              + "                            ,gef_sources gs \n"
                                              + "                            ,gef_statuses gst \n"
                                              + "                        WHERE gs.analytic_id = vt.analytic_id  \n"
                                              + "                        AND gs.etl_status = gst.status_id  \n"
                                              + "                        AND gs.target_type <> ? \n"
                                              + "                        AND EXISTS (SELECT 1  \n"
                                              + "                                    FROM gef_sources g  \n"
                                              + "                                    WHERE g.analytic_id = gs.analytic_id  \n"
                                              + "                                    AND g.target_type <> ?) \n"
                                              + "                        GROUP BY vt.analytic_type_desc,gst.status_display_name) LOOP   \n"
                                              + "  \n"
                                              + "    l_count := l_count + 1;   \n"
                                              + "    IF l_count > 1 THEN   \n"
                                              + "      DBMS_LOB.APPEND(l_src_json,',');\n"
                                              + "    END IF;   \n"
                                              + "  \n"
                                              + "    DBMS_LOB.APPEND(l_src_json, '{analytic_type:\"' || srcSummaryRec.analytic_type || '\",');\n"
                                              + "    DBMS_LOB.APPEND(l_src_json, 'status:\"'         || srcSummaryRec.status        || '\",');\n"
                                              + "    DBMS_LOB.APPEND(l_src_json, 'count:\"'          || srcSummaryRec.count         || '\"');\n"
                                              + "    DBMS_LOB.APPEND(l_src_json, '}');\n"
                                              + "  END LOOP;   \n"
                                              + "  DBMS_LOB.APPEND(l_src_json, ']');\n"
                                              + "\n"
                                              + "  l_count := 0;   \n"
                                              + "\n"
                                              + "  DBMS_LOB.APPEND(l_analytic_type_json,'['); \n"
                                              + "\n"
                                              + "  FOR analyticTypSumRec IN (WITH visible_type AS (SELECT gat.analytic_id,gat.analytic_type_name,gat.analytic_type_desc  \n"
                                              + "                                                  FROM gef_analytic_type gat  \n"
                                              + "                                                  WHERE gat.visible = ? )  \n"
                                              + "                            SELECT vt.analytic_type_desc,COUNT(src.source_id) analytic_wise_count   \n"
                                              + "                            FROM gef_sources src  \n"
                                              + "                                ,visible_type vt  \n"
                                              + "                            WHERE src.analytic_id = vt.analytic_id  \n"
                                              + "                            AND src.status IN (?,?,?,?)   \n"
                                              + "                            AND src.target_type <> ? \n"
                                              + "                            AND EXISTS (SELECT 1  \n"
                                              + "                                        FROM gef_sources g  \n"
                                              + "                                        WHERE g.analytic_id = src.analytic_id  \n"
                                              + "                                        AND g.target_type <> ?) \n"
                                              + "                            GROUP BY vt.analytic_type_desc) LOOP   \n"
                                              + "    l_count := l_count + 1;\n"
                                              + "    IF l_count > 1 THEN   \n"
                                              + "      DBMS_LOB.APPEND(l_analytic_type_json,','); \n"
                                              + "    END IF;   \n"
                                              + "   \n"
                                              + "    DBMS_LOB.APPEND(l_analytic_type_json, '{name:\"' || analyticTypSumRec.analytic_type_desc  || '\",');\n"
                                              + "    DBMS_LOB.APPEND(l_analytic_type_json, 'items:[' || analyticTypSumRec.analytic_wise_count || ']');\n"
                                              + "    DBMS_LOB.APPEND(l_analytic_type_json, '}');\n"
                                              + "  END LOOP;   \n"
                                              + "  DBMS_LOB.APPEND(l_analytic_type_json, ']'); \n"
                                              + "\n"
                                              + "  ? := l_src_json;   \n"
                                              + "  ? := l_analytic_type_json;\n"
                                              + "\n"
                                              + "  DBMS_LOB.FREETEMPORARY(l_src_json); \n"
                                              + "  DBMS_LOB.FREETEMPORARY(l_analytic_type_json); \n"
                                              + "\n"
                                              + "END;";

    /**
     * SQL to get the source information for all source for UI to
     * render the information in tree grid of source summary page
     */
    static String GET_SOURCE_DETAILS_JSON = "DECLARE  \n"
    		                                    + "  l_source_details_json CLOB;   \n"
    		                                    + "  l_count               NUMBER := 0;   \n"
                                                + "BEGIN  \n"
                                                + "  DBMS_LOB.CREATETEMPORARY(l_source_details_json,TRUE);\n"
                                                + "  l_count := 0;\n"
                                                + "  DBMS_LOB.APPEND(l_source_details_json,'['); \n"
                                                + "  FOR sourceDetailsRec IN (WITH visible_type AS (SELECT gat.analytic_id,gat.analytic_type_name,gat.analytic_type_desc  \n"
                                                + "                                                 FROM gef_analytic_type gat  \n"
                                                + "                                                 WHERE gat.visible = ? \n"
                                                + "                                                 AND EXISTS (SELECT 1  \n"
                                                + "                                                             FROM gef_sources g  \n"
                                                + "                                                             WHERE g.analytic_id = gat.analytic_id \n"
                                                + "                                                             AND g.target_type <> ?))  \n"
                                                + "                           SELECT src.target_guid,src.target_name,src.target_type,src.source_id,src.status   \n"
                                                + "                                 ,st.status_display_name,src.target_version,aty.analytic_id,aty.analytic_type_desc   \n"
                                                + "                                 ,DECODE(src.target_type,?,?,mt.target_name) target_group_name \n"
                                                + "                                 ,src.member_of_guid,src.etl_status,etl.status_display_name etl_sts_name   \n"
                                                + "                           FROM gef_sources src   \n"
                                                + "                               ,visible_type aty  \n"
                                                + "                               ,gef_statuses st   \n"
                                                + "                               ,mgmt_targets mt   \n"
                                                + "                               ,gef_statuses etl  \n"
                                                + "                           WHERE  src.status = st.status_id   \n"
                                                + "                           AND st.status_id IN (?,?,?,?)   \n"
                                                + "                           AND src.analytic_id = aty.analytic_id  \n"
                                                + "                           AND src.etl_status = etl.status_id  \n"
                                                + "                           AND mt.target_guid(+) = src.member_of_guid) LOOP   \n"
                                                + "\n"
                                                + "    l_count := l_count + 1;   \n"
                                                + "    IF l_count > 1 THEN   \n"
                                                + "      DBMS_LOB.APPEND(l_source_details_json,','); \n"
                                                + "    END IF;   \n"
                                                + "\n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '{\"target_guid\":\"'        || sourceDetailsRec.target_guid        || '\",');   \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '\"target_name\":\"'         || sourceDetailsRec.target_name        || '\",');   \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '\"target_type\":\"'         || sourceDetailsRec.target_type        || '\",');   \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '\"source_id\":\"'           || sourceDetailsRec.source_id          || '\",');   \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '\"status\":\"'              || sourceDetailsRec.status             || '\",');   \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '\"status_display_name\":\"' || sourceDetailsRec.status_display_name|| '\",');   \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '\"etl_status\":\"'          || sourceDetailsRec.etl_status         || '\",');   \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '\"etl_sts_name\":\"'        || sourceDetailsRec.etl_sts_name       || '\",');   \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '\"analytic_id\":\"'         || sourceDetailsRec.analytic_id        || '\",');   \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '\"analytic_type_name\":\"'  || sourceDetailsRec.analytic_type_desc || '\",');   \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '\"target_group_name\":\"'   || sourceDetailsRec.target_group_name  || '\",');   \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '\"member_of_guid\":\"'      || sourceDetailsRec.member_of_guid     || '\"');    \n"
                                                + "    DBMS_LOB.APPEND(l_source_details_json, '}');\n"
                                                + "\n"
                                                + "  END LOOP;  \n"
                                                + "  DBMS_LOB.APPEND(l_source_details_json,']');\n"
                                                + "  ? := l_source_details_json;\n"
                                                + "  DBMS_LOB.FREETEMPORARY(l_source_details_json); \n"
                                                + "END;";

    /**
     * SQL to get the analytic type information for the supplied analytic id
     * and analytic properties.
     */
    static String GET_ANALYTIC_INFO = "  DECLARE\n"
    		                           + "  l_analytic_type_cur     SYS_REFCURSOR;\n"
    		                           + "  l_gef_analytic_prop_cur SYS_REFCURSOR;\n"
    		                           + "BEGIN\n"
    		                           + "  OPEN l_analytic_type_cur FOR\n"
    		                           + "  SELECT *\n"
    		                           + "  FROM gef_analytic_type\n"
    		                           + "  WHERE analytic_id = ?;\n"
    		                           + "\n"
    		                           + "  OPEN l_gef_analytic_prop_cur FOR\n"
    		                           + "  SELECT *\n"
    		                           + "  FROM gef_analytic_properties\n"
    		                           + "  WHERE analytic_id = ?;\n"
    		                           + "\n"
    		                           + "  ? := l_analytic_type_cur;\n"
    		                           + "  ? := l_gef_analytic_prop_cur;\n"
    		                           + "END;";

    /**
     * Query to fetch details about the analytic type based on its property
     */
    static String ANALYTICS_INFO_FOR_PROPS = "SELECT ga.*\n"
    		                               + "FROM gef_analytic_type ga\n"
    		                               + "    ,gef_analytic_properties gap\n"
    		                               + "WHERE ga.analytic_id = gap.analytic_id\n"
    		                               + "AND gap.property_category = ?\n"
    		                               + "AND gap.property_name = ?\n"
    		                               + "AND gap.property_value = ?\n"
    		                               + "AND gap.property_type = ?";

    /**
     * SQL to get the properties with property type and value
     * for the analytic type and category passed as input
     */
    static String GET_PROPERTY_VALUE        = "SELECT gap.*\n"
                                            + "FROM gef_analytic_type ga\n"
                                            + "    ,gef_analytic_properties gap\n"
                                            + "WHERE ga.analytic_type_name = ?\n"
                                            + "AND ga.analytic_id = gap.analytic_id\n"
                                            + "AND gap.property_category = ?\n"
                                            + "AND gap.property_name = ?\n"
                                            + "AND gap.property_type = ?";

    /**
     * SQL to update the property value based on analytic category
     * and type
     */
    static String SET_PROPERTY_VALUE        = "UPDATE gef_analytic_properties\n"
    		                                + "SET property_value = ? \n"
    		                                + "WHERE analytic_id = (SELECT analytic_id FROM gef_analytic_type WHERE analytic_type_name = ?)\n"
    		                                + "AND property_category = ? \n"
    		                                + "AND property_name = ? \n"
    		                                + "AND property_type = ? ";

    /**
     * SQL to get the information about the consumer analytic type based on the producer analytics type
     * passed as input
     */
    static String GET_OTH_ANALYTIC_TYPE     = "DECLARE\n"
    		                                + "  l_analytic_type  SYS_REFCURSOR;\n"
    		                                + "  l_analytic_props SYS_REFCURSOR;\n"
    		                                + "BEGIN\n"
    		                                + "  -- get consumer analytic types\n"
    		                                + "  OPEN l_analytic_type FOR\n"
    		                                + "  WITH consumeranalytic AS (SELECT gap.property_value  \n"
    		                                + "                            FROM gef_analytic_type ga \n "
    		                                + "                               ,gef_analytic_properties gap \n"
    		                                + "                            WHERE ga.analytic_id = ? \n"
    		                                + "                            AND  gap.analytic_id = ga.analytic_id\n"
    		                                + "                            AND property_name = ?) \n"
    		                                + "  SELECT ga.*\n"
    		                                + "  FROM gef_analytic_type ga \n"
    		                                + "      ,gef_analytic_properties gap \n"
    		                                + "      ,consumeranalytic ca \n"
    		                                + "  WHERE ga.analytic_id = gap.analytic_id\n"
    		                                + "  AND gap.property_name = ? \n"
    		                                + "  AND gap.property_value = ca.property_value\n"
    		                                + "  AND EXISTS (SELECT 1 FROM gef_sources gs WHERE gs.analytic_id = ga.analytic_id)\n"
    		                                + "  ORDER BY ga.analytic_id;\n"
    		                                + "\n"
    		                                + "  -- get consumer analytic type properties\n"
    		                                + "  OPEN l_analytic_props FOR\n"
    		                                + "  WITH consumeranalytic AS (SELECT gap.property_value \n"
    		                                + "                        FROM gef_analytic_type ga \n"
    		                                + "                            ,gef_analytic_properties gap \n"
    		                                + "                        WHERE ga.analytic_id = ? \n"
    		                                + "                        AND  gap.analytic_id = ga.analytic_id\n"
    		                                + "                        AND property_name = ?) \n"
    		                                + "  SELECT dep_props.*\n"
    		                                + "  FROM gef_analytic_type ga \n"
    		                                + "      ,gef_analytic_properties gap \n"
    		                                + "      ,consumeranalytic ca \n"
    		                                + "      ,gef_analytic_properties dep_props\n"
    		                                + "  WHERE ga.analytic_id = gap.analytic_id \n"
    		                                + "  AND gap.property_name = ? \n"
    		                                + "  AND gap.property_value = ca.property_value\n"
    		                                + "  AND dep_props.analytic_id = ga.analytic_id\n"
    		                                + "  AND EXISTS (SELECT 1 FROM gef_sources gs WHERE gs.analytic_id = ga.analytic_id)\n"
    		                                + "  ORDER BY dep_props.analytic_id;\n"
    		                                + "\n"
    		                                + "  --return cursors\n"
    		                                + "  ? := l_analytic_type;\n"
    		                                + "  ? := l_analytic_props;\n"
    		                                + "END;";

    /**
     * SQL to get the analytic type information for the supplied analytic name
     * and analytic properties.
     */
    static String GET_GEF_ANALYTIC_INFO = "DECLARE\n"
    		                                + "  l_analytic_type_cur     SYS_REFCURSOR; \n"
                                            + "  l_gef_analytic_prop_cur SYS_REFCURSOR; \n"
                                            + "BEGIN \n"
                                            + "  OPEN l_analytic_type_cur FOR \n"
                                            + "  SELECT ga.*\n"
                                            + "  FROM gef_analytic_type ga\n"
                                            + "  WHERE ga.analytic_type_name = ?; \n"
                                            + "   \n"
                                            + "  OPEN l_gef_analytic_prop_cur FOR \n"
                                            + "  SELECT gap.* \n"
                                            + "  FROM gef_analytic_properties gap\n"
                                            + "      ,gef_analytic_type ga\n"
                                            + "  WHERE gap.analytic_id = ga.analytic_id\n"
                                            + "  AND ga.analytic_type_name = ?;\n"
                                            + "\n"
                                            + "  ? := l_analytic_type_cur; \n"
                                            + "  ? := l_gef_analytic_prop_cur; \n"
                                            + "END;";

    /**
     * SQL to get the list of properties for the analytic
     * id passed as input
     */
    static String GET_ANALYTIC_PROPS    = "DECLARE\n"
    		                                + "  l_gef_analytic_prop_cur SYS_REFCURSOR;\n"
    		                                + "BEGIN\n"
    		                                + "  OPEN l_gef_analytic_prop_cur FOR\n"
    		                                + "  SELECT *\n"
    		                                + "  FROM gef_analytic_properties\n"
    		                                + "  WHERE analytic_id = ?;\n"
    		                                + "\n"
    		                                + "  ? := l_gef_analytic_prop_cur;\n"
    		                                + "END;";

    /**
     * SQL to get all the information about the sources and its host,
     * emd_url and properties for the supplied analytic id and status.
     * Used to extract details about the sources during extract.
     */
    static String GET_SOURCE_INFO       = "DECLARE  \n"
    		                                + "  l_source_rec SYS_REFCURSOR;\n"
    		                                + "BEGIN\n"
    		                                + "  -- get all active source with target types having extractor with their host and emd_url\n"
    		                                + "  OPEN l_source_rec FOR\n"
    		                                + "  WITH tt_with_extractor AS (SELECT gap.property_type\n"
    		                                + "                             FROM gef_analytic_properties gap\n"
    		                                + "                             WHERE gap.analytic_id = ?\n"
    		                                + "                             AND gap.property_category = ?\n"
    		                                + "                             AND gap.property_name = ?\n"
    		                                + "                             AND gap.property_value IS NOT NULL)\n"
    		                                + "      ,up_targets AS (SELECT mt.target_guid,mt.host_name,mt.emd_url\n"
    		                                + "                     FROM tt_with_extractor tt\n"
    		                                + "                         ,mgmt_targets mt\n"
    		                                + "                         ,mgmt$availability_current avail\n"
    		                                + "                     WHERE mt.target_type = tt.property_type\n"
    		                                + "                     AND mt.target_guid = avail.target_guid\n"
    		                                + "                     AND avail.availability_status_code = 1)\n"
    		                                + "  SELECT gs.*,ut.host_name,ut.emd_url\n"
    		                                + "        ,gsp.property_name,gsp.property_value,gsp.property_type\n"
    		                                + "  FROM gef_sources gs\n"
    		                                + "      ,up_targets ut\n"
    		                                + "      ,gef_source_properties gsp\n"
    		                                + "  WHERE gs.analytic_id = ?\n"
    		                                + "  AND gs.status = ?\n"
    		                                + "  AND gs.etl_status NOT IN (?,?,?,?)\n"
    		                                + "  AND ut.target_guid = gs.target_guid\n"
    		                                + "  AND gsp.analytic_id = gs.analytic_id\n"
    		                                + "  AND gsp.source_id = gs.source_id\n"
    		                                + "  ORDER BY gs.source_id,ut.host_name, ut.emd_url;\n"
    		                                + "\n"
    		                                + "  ? := l_source_rec;  \n"
    		                                + "END;";

    /**
     * SQL to get all the analytic type for the given
     * group of targets passed as input
     */
    static String GET_ALL_ANALYTIC_TYPE_FOR_GROUP = "SELECT DISTINCT analytic_id from \n"
    		                                        + "gef_sources WHERE \n"
    		                                        + "member_of_guid = ?";

    /**
     * SQL to get all the source details for the supplied
     * analytic id
     */
    static String GET_ALL_SOURCE_INFO   = "DECLARE\n"
    		                                + "  l_source_rec        SYS_REFCURSOR;\n"
    		                                + "  l_source_properties SYS_REFCURSOR;\n"
    		                                + "BEGIN\n"
    		                                + "  -- get all source with their host and emd_url\n"
    		                                + "  OPEN l_source_rec FOR  \n"
    		                                + "  SELECT gs.*,mt.host_name,mt.emd_url\n"
    		                                + "  FROM gef_sources gs\n"
    		                                + "      ,mgmt_targets mt\n"
    		                                + "  WHERE gs.analytic_id = ?\n"
    		                                + "  AND mt.target_guid(+) = gs.target_guid\n"
    		                                + "  ORDER BY mt.host_name, mt.emd_url;\n"
    		                                + "\n"
    		                                + "  -- get properties of all source\n"
    		                                + "  OPEN l_source_properties FOR\n"
    		                                + "  SELECT gsp.*\n"
    		                                + "  FROM gef_source_properties gsp\n"
    		                                + "      ,gef_sources gs\n"
    		                                + "  WHERE gs.analytic_id = ?\n"
    		                                + "  AND gsp.analytic_id = gs.analytic_id\n"
    		                                + "  AND gsp.source_id = gs.source_id\n"
    		                                + "  ORDER BY gsp.analytic_id,gsp.source_id;\n"
    		                                + " \n"
    		                                + "  ? := l_source_rec;\n"
    		                                + "  ? := l_source_properties;\n"
    		                                + "END;";

    /**
     * SQL to verify if the given guid is a valid group
     */
    static String IS_VALID_GROUP        = "  SELECT COUNT(1)\n"
    		                                + "  FROM mgmt_targets\n"
    		                                + "  WHERE target_guid  =  ? \n"
    		                                + "  AND target_type = ?";

    /**
     * SQL to get all the targets that belong to the
     * supplied group guid
     */
    static String GET_ALL_GROUP_MEMBERS = "WITH all_direct_memebers AS (SELECT member_target_name target_name,member_target_type target_type,member_target_guid target_guid\n"
    		                                + "                             FROM mgmt$target_flat_members fm\n"
    		                                + "                             WHERE fm.aggregate_target_guid = ? \n"
    		                                + "                             AND NOT EXISTS(SELECT 1 \n"
    		                                + "                                            FROM gef_sources gs \n"
    		                                + "                                            WHERE gs.analytic_id = ? \n"
    		                                + "                                            AND gs.target_guid = fm.member_target_guid)) --group_target_guid\n"
    		                                + "    ,supported_target_types AS (SELECT DISTINCT gap.property_type\n"
    		                                + "                                FROM gef_analytic_properties gap\n"
    		                                + "                                WHERE gap.analytic_id = ? \n"
    		                                + "                                AND gap.property_category = ?) \n"
    		                                + "SELECT dm.*\n"
    		                                + "FROM all_direct_memebers dm\n"
    		                                + "    ,supported_target_types stt\n"
    		                                + "WHERE dm.target_type = stt.property_type\n"
    		                                + "-- exclude targets if excluded_target_type is specified in integrator json\n"
    		                                + "AND NOT EXISTS(SELECT 1\n"
    		                                + "               FROM mgmt_target_properties mp\n"
    		                                + "                   ,gef_analytic_properties gap\n"
    		                                + "               WHERE gap.analytic_id = ? \n"
    		                                + "               AND mp.target_guid = dm.target_guid\n"
    		                                + "               AND gap.property_category = ? \n"
    		                                + "               AND upper(gap.property_name) = upper(mp.property_name)\n"
    		                                + "               AND upper(gap.property_value) = upper(mp.property_value)\n"
    		                                + "               AND gap.property_type = dm.target_type)\n"
    		                                + "AND dm.target_name NOT LIKE '%CDB%ROOT%'";

    /**
     * SQL to get the name, type and guid of the target for
     * the specified guid
     */
    static String RETURN_SAME_TARGET    = "SELECT mt.target_name,mt.target_type,mt.target_guid\n"
    		                                + "FROM mgmt_targets mt\n"
    		                                + "WHERE mt.target_guid = ?";

    /**
     * SQL to get all the targets belonging to the
     * supplied group guid and already registered
     * for the analytic specified. 
     */
    static String GET_ALL_FLAT_MEMBERS  = "SELECT gs.target_guid\n"
    		                                + "FROM mgmt$target_flat_members mfm\n"
    		                                + "    ,gef_sources gs\n"
    		                                + "WHERE mfm.aggregate_target_guid = ?\n"
    		                                + "AND gs.target_guid = mfm.member_target_guid\n"
    		                                + "AND gs.member_of_guid = ?";

    /**
     * SQL to insert the cloud information to gef credential table
     */
    static String CREATE_GEF_CRED       = "  DECLARE\n"
    		                                + "  l_name_exists   NUMBER;\n"
    		                                + "  l_detail_exists NUMBER;\n"
    		                                + "  l_ret_code      NUMBER;\n"
    		                                + "BEGIN\n"
    		                                + "  SELECT COUNT(1)\n"
    		                                + "  INTO l_name_exists\n"
    		                                + "  FROM gef_cloud_setup_details\n"
    		                                + "  WHERE UPPER(TRIM(gef_credential_name)) = UPPER(TRIM(?));\n"
    		                                + "\n"
    		                                + "  SELECT COUNT(1)\n"
    		                                + "  INTO l_detail_exists\n"
    		                                + "  FROM gef_cloud_setup_details\n"
    		                                + "  WHERE UPPER(TRIM(oci_credential_guid)) = UPPER(TRIM(?))\n"
    		                                + "  AND UPPER(TRIM(base_url)) = UPPER(TRIM(?))\n"
    		                                + "  AND UPPER(TRIM(oci_bucket_name)) = UPPER(TRIM(?));\n"
    		                                + "  \n"
    		                                + "  IF (l_name_exists > 0 OR l_detail_exists > 0) THEN\n"
    		                                + "    l_ret_code := 9;\n"
    		                                + "  ELSE \n"
    		                                + "    INSERT INTO gef_cloud_setup_details(gef_credential_name,\n"
    		                                + "                                        oci_credential_name,\n"
    		                                + "                                        oci_credential_guid,\n"
    		                                + "                                        base_url,\n"
    		                                + "                                        oci_bucket_name,\n"
    		                                + "                                        status,\n"
    		                                + "                                        creation_date,\n"
    		                                + "                                        last_update_date,\n"
    		                                + "                                        analytic_id )\n"
    		                                + "                                   VALUES(?,\n"
    		                                + "                                          ?,\n"
    		                                + "                                          ?,\n"
    		                                + "                                          ?,\n"
    		                                + "                                          ?,\n"
    		                                + "                                          ?,\n"
    		                                + "                                          SYSDATE,\n"
    		                                + "                                          SYSDATE,\n"
    		                                + "                                          ?);\n"
    		                                + "    l_ret_code := 0;\n"
    		                                + "  END IF;\n"
    		                                + "  ? := l_ret_code;\n"
    		                                + "END;";

    /**
     * SQL to insert the information of the extractor as
     * a virtual source for integrator.
     */
    static String INSERT_VIRTUAL_SOURCE = "DECLARE \n"
    		                                + "  l_analytic_id  gef_sources.analytic_id%TYPE := NULL;\n"
    		                                + "  l_source_id    gef_sources.source_id%TYPE   := NULL; \n"
    		                                + "  l_em_id        gef_sources.em_id%TYPE       := NULL;\n"
    		                                + "  l_target_guid  gef_sources.target_guid%TYPE := NULL;\n"
    		                                + "BEGIN \n"
    		                                + "  -- set analytic_id\n"
    		                                + "  l_analytic_id := ?;\n"
    		                                + "  --delete virtual sources if some other_extractors are removed\n"
    		                                + "  DELETE FROM gef_sources\n"
    		                                + "  WHERE analytic_id = l_analytic_id\n"
    		                                + "  AND target_type = ?\n"
    		                                + "  AND target_name NOT IN (SELECT gap.property_value \n"
    		                                + "                          FROM gef_analytic_properties gap\n"
    		                                + "                          WHERE gap.analytic_id = l_analytic_id\n"
    		                                + "                          AND gap.property_category = ?\n"
    		                                + "                          AND gap.property_name = ?);\n"
    		                                + "  -- generate source_id, em_id and target_guid for the virtual source\n"
    		                                + "  l_em_id := DBMS_CRYPTO.hash(src => UTL_RAW.cast_to_raw(?),typ => 2);\n"
    		                                + "  -- insert one virtual source for each of the other_extractor specified in the integrator json\n"
    		                                + "  INSERT INTO gef_sources(analytic_id, \n"
    		                                + "                          source_id, \n"
    		                                + "                          target_guid, \n"
    		                                + "                          target_name, \n"
    		                                + "                          target_type, \n"
    		                                + "                          target_version, \n"
    		                                + "                          member_of_guid, \n"
    		                                + "                          em_info, \n"
    		                                + "                          gef_credential_name, \n"
    		                                + "                          em_id, \n"
    		                                + "                          source_display_name, \n"
    		                                + "                          status, \n"
    		                                + "                          etl_status,   \n"
    		                                + "                          creation_date, \n"
    		                                + "                          last_update_date) \n"
    		                                + "   SELECT l_analytic_id, \n"
    		                                + "          DBMS_CRYPTO.hash(src => UTL_RAW.cast_to_raw(l_analytic_id||';'||gap.property_value||';'||?) ,typ => 2),\n"
    		                                + "          SYS_GUID(),\n"
    		                                + "          gap.property_value,\n"
    		                                + "          ?, \n"
    		                                + "          ?, \n"
    		                                + "          ?, \n"
    		                                + "          ?, \n"
    		                                + "          ?, \n"
    		                                + "          l_em_id,\n"
    		                                + "          gap.property_value,\n"
    		                                + "          ?,\n"
    		                                + "          ?, \n"
    		                                + "          SYSDATE, \n"
    		                                + "          SYSDATE  \n"
    		                                + "   FROM gef_analytic_properties gap\n"
    		                                + "   WHERE gap.analytic_id = l_analytic_id\n"
    		                                + "   AND gap.property_category = ?\n"
    		                                + "   AND gap.property_name = ?\n"
    		                                + "   AND NOT EXISTS (SELECT 1 \n"
    		                                + "                   FROM gef_sources \n"
    		                                + "                   WHERE analytic_id = l_analytic_id \n"
    		                                + "                   AND target_name = gap.property_value);\n"
    		                                + "END;";
    		                                
    /**
     * SQL to insert/update the source properties
     */
    static String UPSERT_SOURCE_PROPS   = "  MERGE INTO gef_source_properties gp\n"
    										+ "  USING (SELECT ? sid, tp.property_name prop_name, tp.property_value prop_val, tp.property_type prop_type\n"
                                            + "         FROM TABLE(CAST(? AS gef_source_property_list)) tp\n"
                                            + "\t\t) t\n"
                                            + "  ON (    gp.source_id      = t.sid\n"
                                            + "      AND gp.property_name  = t.prop_name\n"
                                            + "\t  AND gp.property_type  = t.prop_type\n"
                                            + "      AND gp.analytic_id    = ?)\n"
                                            + "  WHEN NOT MATCHED THEN\n"
                                            + "    INSERT (source_id, analytic_id, property_name, property_value, property_type)\n"
                                            + "    VALUES (t.sid, ?, t.prop_name, t.prop_val, t.prop_type)\n"
                                            + "  WHEN MATCHED THEN\n"
                                            + "\tUPDATE SET gp.property_value = t.prop_val";

    /**
     * SQL to delete the source and its associated tables for the source id and the
     * analytic id specified.
     */
    static String REMOVE_SOURCE         = "DECLARE\n"
    		                                + "  l_source_id   gef_sources.source_id%TYPE;\n"
    		                                + "  l_analytic_id gef_sources.analytic_id%TYPE;\n"
    		                                + "BEGIN \n"
    		                                + "  l_source_id   := ?;\n"
    		                                + "  l_analytic_id := ?;\n"
    		                                + "\n"
    		                                + "  DELETE FROM gef_errors \n"
    		                                + "  WHERE source_id = l_source_id\n"
    		                                + "  AND analytic_id = l_analytic_id; \n"
    		                                + " \n"
    		                                + "  DELETE FROM gef_etl_rollup \n"
    		                                + "  WHERE source_id = l_source_id\n"
    		                                + "  AND analytic_id = l_analytic_id;\n"
    		                                + " \n"
    		                                + "  DELETE FROM gef_transfers \n"
    		                                + "  WHERE source_id = l_source_id\n"
    		                                + "  AND analytic_id = l_analytic_id;\n"
    		                                + " \n"
    		                                + "  DELETE FROM gef_extracts \n"
    		                                + "  WHERE source_id = l_source_id\n"
    		                                + "  AND analytic_id = l_analytic_id;\n"
    		                                + " \n"
    		                                + "  DELETE FROM gef_source_properties \n"
    		                                + "  WHERE source_id = l_source_id\n"
    		                                + "  AND analytic_id = l_analytic_id;\n"
    		                                + " \n"
    		                                + "  DELETE FROM gef_sources \n"
    		                                + "  WHERE source_id = l_source_id\n"
    		                                + "  AND analytic_id = l_analytic_id;\n"
    		                                + "END;";

    /**
     * SQL to delete the source and its associated tables for the target guid
     * and member of guid passed as input
     */
    static String REMOVE_SOURCE_BULK    = "DECLARE  \n"
			+ "  TYPE source_id_tab IS TABLE OF gef_sources.source_id%TYPE;  \n"
			+ "  l_source_id_tab source_id_tab;  \n"
			+ "BEGIN\n"
			+ "  DELETE FROM gef_sources  \n"
			+ "  WHERE target_guid IN (SELECT obj_tbl.property_value FROM TABLE(CAST(? AS gef_source_property_list)) obj_tbl)  \n"
			+ "  AND member_of_guid = NVL(?,member_of_guid) \n"
			+ "  RETURNING source_id BULK COLLECT INTO l_source_id_tab;  \n"
			+ "\n"
			+ "  IF l_source_id_tab.COUNT > 0 THEN  \n"
			+ "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n"
			+ "      DELETE FROM gef_source_properties WHERE source_id = l_source_id_tab(i);\n"
			+ " \n"
			+ "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST \n"
			+ "      DELETE FROM gef_errors WHERE source_id = l_source_id_tab(i);\n"
			+ "\n"
			+ "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n"
			+ "      DELETE FROM gef_etl_rollup WHERE source_id = l_source_id_tab(i);\n"
			+ "\n"
			+ "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n"
			+ "      DELETE FROM gef_transfers WHERE source_id = l_source_id_tab(i);\n"
			+ "\n"
			+ "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST \n"
			+ "      DELETE FROM gef_extracts WHERE source_id = l_source_id_tab(i);\n"
			+ "  END IF;\n"
			+ "END;";


    /**
     * SQL to update the status of the source
     * of the supplied analytic id
     */
    static String UPDATE_SOURCE_STATUS  = "  UPDATE gef_sources\n"
    		                                + "  SET status = ?\n"
    		                                + "     ,last_update_date = SYSDATE\n"
    		                                + "  WHERE source_id = ?\n"
    		                                + "  AND analytic_id = ?";

    /**
     * SQL to update the etl status of the source. Also if the status
     * is moved to extract error, then check if last GefConstants.EXTRACT_RETRY_COUNT
     * set of extract records are all errors. If yes, then update the source
     * status to extract paused
     */
    static String UPDATE_SRC_ETL_STATUS = "DECLARE\n"
                                            + "  l_src_etl_status gef_sources.etl_status%TYPE;\n"
                                            + "BEGIN\n"
                                            + "  -- If etl status is getting update to EXTRACT_ERROR check if previous GefConstants.EXTRACT_RETRY_COUNT\n"
                                            + "  -- sets of extract records were all errors. If yes update the source status to EXTRACT_PAUSED\n"
                                            + "  IF ? = ? THEN\n"
                                            + "     WITH all_rows AS (SELECT *\n"
                                            + "                       FROM (SELECT ge.extract_status\n"
                                            + "                                   ,DENSE_RANK() OVER (ORDER BY ge.creation_timestamp DESC) extract_rank\n"
                                            + "                             FROM gef_extracts ge\n"
                                            + "                             WHERE ge.source_id = ?\n"
                                            + "                             AND ge.analytic_id = ?)\n"
                                            + "                       WHERE extract_rank <= ?)\n"
                                            + "         ,all_row_count AS (SELECT COUNT(1) all_cnt FROM all_rows)\n"
                                            + "         ,err_row_count AS (SELECT COUNT(1) err_cnt FROM all_rows WHERE extract_status = ?)\n"
                                            + "     SELECT DECODE(all_cnt,0,?,err_cnt,?,?) etl_status\n"
                                            + "     INTO l_src_etl_status\n"
                                            + "     FROM all_row_count ,err_row_count;\n"
                                            + "  ELSE\n"
                                            + "    l_src_etl_status := ?;\n"
                                            + "  END IF;\n"
                                            + "\n"
                                            + "  UPDATE gef_sources\n"
                                            + "  SET etl_status = l_src_etl_status\n"
                                            + "     ,last_update_date = SYSDATE\n"
                                            + "  WHERE source_id = ?\n"
                                            + "  AND analytic_id = ?;\n"
                                            + "END;";

    /**
     * SQL to update the etl status of all the sources 
     * under the specified analytic type and group id.
     * If group id is NULL then the status of all sources
     * under the analytic type is updated
     */
    static String UPDATE_ETL_STATUS     = "UPDATE gef_sources  \n"
    		                                + "SET etl_status = ?   \n"
    		                                + "   ,last_update_date = SYSDATE \n"
    		                                + "WHERE analytic_id = NVL(?,analytic_id)  \n"
    		                                + "AND member_of_guid = NVL(?,member_of_guid)  \n"
    		                                + "AND status = ? ";

    /**
     * SQL to update the etl status of pause source to active
     * and also reset the transfer retry count of error
     * transfer files to zero
     */
    static String RESUME_ETL            = "BEGIN \n"
    		                                + "  -- bring the source back to success \n"
    		                                + "  UPDATE gef_sources  \n"
    		                                + "  SET etl_status = ?   \n"
    		                                + "     ,last_update_date = SYSDATE \n"
    		                                + "  WHERE analytic_id = NVL(?,analytic_id)  \n"
    		                                + "  AND member_of_guid = NVL(?,member_of_guid)  \n"
    		                                + "  AND status = ?;\n"
    		                                + "\n"
    		                                + " -- etl can be paused at analytics level and resumed at group level\n"
    		                                + " -- in that case virtual source will remain in extract paused status\n"
    		                                + " -- so bring the virtual source out of extract pause\n"
    		                                + "  UPDATE gef_sources  \n"
    		                                + "  SET etl_status = ?   \n"
    		                                + "     ,last_update_date = SYSDATE \n"
    		                                + "  WHERE analytic_id = ?\n"
    		                                + "  AND target_type = ?;\n"
    		                                + "\n"
    		                                + "  -- reset the retry count of the errored files \n"
    		                                + "  UPDATE gef_transfers \n"
    		                                + "  SET transfer_retry_count = 0  \n"
    		                                + "  WHERE analytic_id = ?  \n"
    		                                + "  AND transfer_status = ?  \n"
    		                                + "  AND source_id IN (SELECT source_id  \n"
    		                                + "                    FROM gef_sources  \n"
    		                                + "                    WHERE analytic_id = ?  \n"
    		                                + "                    AND member_of_guid = NVL(?,member_of_guid));\n"
    		                                + "END;";

    /**
     * SQL to insert the extract record into gef extract table
     */
    static String INSERT_EXTRACT_BULK   = "  INSERT INTO gef_extracts(extract_id,\n"
    		                                + "                             source_id,\n"
    		                                + "                             analytic_id,\n"
    		                                + "                             em_id,\n"
    		                                + "                             extract_file_name,\n"
    		                                + "                             extract_file_size,\n"
    		                                + "                             extract_file_size_uom,\n"
    		                                + "                             extract_status,\n"
    		                                + "                             extract_host,\n"
    		                                + "                             extract_location,\n"
    		                                + "                             extract_retry_count,\n"
    		                                + "                             extract_start_point,\n"
    		                                + "                             extract_end_point,\n"
    		                                + "                             extract_error,\n"
    		                                + "                             extract_cust_category,\n"
    		                                + "                             extract_cust_col1,\n"
    		                                + "                             extract_cust_col2,\n"
    		                                + "                             extract_cust_col3,\n"
    		                                + "                             extract_cust_col4,\n"
    		                                + "                             extract_cust_col5,\n"
    		                                + "                             extract_cust_col6,\n"
    		                                + "                             extract_cust_col7,\n"
    		                                + "                             extract_cust_col8,\n"
    		                                + "                             extract_cust_col9,\n"
    		                                + "                             extract_cust_col10,\n"
    		                                + "                             creation_timestamp,\n"
    		                                + "                             update_timestamp,\n"
    		                                + "                             dest_file_name)\n"
    		                                + "                      VALUES(SYS_GUID(),\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?,\n"
    		                                + "                             ?)";

    /**
     * SQL to insert the extract information into the extract and
     * transfer table
     */
    static String INSERT_EXTRACT_TRANSFER_BULK = "DECLARE\n"
    		                                    + "  l_extract_id     gef_extracts.extract_id%TYPE;\n"
    		                                    + "  l_extract_status gef_extracts.extract_status%TYPE;\n"
    		                                    + "BEGIN\n"
    		                                    + "  l_extract_status := ?;\n"
    		                                    + "  l_extract_id := SYS_GUID();\n"
    		                                    + "  INSERT INTO gef_extracts(extract_id,\n"
    		                                    + "\t\t              source_id,\n"
    		                                    + "                           analytic_id,\n"
    		                                    + "                           em_id,\n"
    		                                    + "                           extract_file_name,\n"
    		                                    + "                           dest_file_name,\n"
    		                                    + "                           extract_file_size,\n"
    		                                    + "                           extract_file_size_uom,\n"
    		                                    + "                           extract_status,\n"
    		                                    + "                           extract_host,\n"
    		                                    + "                           extract_location,\n"
    		                                    + "                           extract_retry_count,\n"
    		                                    + "                           extract_start_point,\n"
    		                                    + "                           extract_end_point,\n"
    		                                    + "                           extract_error,\n"
    		                                    + "                           extract_cust_category,\n"
    		                                    + "                           extract_cust_col1,\n"
    		                                    + "                           extract_cust_col2,\n"
    		                                    + "                           extract_cust_col3,\n"
    		                                    + "                           extract_cust_col4,\n"
    		                                    + "                           extract_cust_col5,\n"
    		                                    + "                           extract_cust_col6,\n"
    		                                    + "                           extract_cust_col7,\n"
    		                                    + "                           extract_cust_col8,\n"
    		                                    + "                           extract_cust_col9,\n"
    		                                    + "                           extract_cust_col10,\n"
    		                                    + "\t\t              creation_timestamp,\n"
    		                                    + "\t\t\t      update_timestamp)\n"
    		                                    + "                    VALUES(l_extract_id,\n"
    		                                    + "\t\t\t      ?,\n"
    		                                    + "\t\t\t      ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "\t\t\t      ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           l_extract_status,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "                           ?,\n"
    		                                    + "\t\t \t      ?,\n"
    		                                    + "\t\t\t      ?);\n"
    		                                    + "\n"
    		                                    + "  -- create integrated transfer record with extract information for successful extract record\n"
    		                                    + "  IF l_extract_status = 0 THEN\n"
    		                                    + "    INSERT INTO gef_transfers(transfer_id,     \n"
    		                                    + "                              source_id,\n"
    		                                    + "                              analytic_id,\n"
    		                                    + "                              em_id,\n"
    		                                    + "                              transfer_file_name,\n"
    		                                    + "                              transfer_file_size,\n"
    		                                    + "                              transfer_file_size_uom,\n"
    		                                    + "                              transfer_status,\n"
    		                                    + "                              transfer_location,\n"
    		                                    + "                              transfer_retry_count,\n"
    		                                    + "\t                         creation_timestamp,\n"
    		                                    + "\t                         update_timestamp,\n"
    		                                    + "                              extract_id,\n"
    		                                    + "                              transfer_dest_filename,\n"
    		                                    + "                              transfer_file_host,\n"
    		                                    + "                              transfer_file_location)\n"
    		                                    + "                       VALUES(SYS_GUID(),\n"
    		                                    + "                              ?,\n"
    		                                    + "                              ?,\n"
    		                                    + "                              ?,\n"
    		                                    + "                              ?,\n"
    		                                    + "                              ?,\n"
    		                                    + "                              ?,\n"
    		                                    + "                              ?,\n"
    		                                    + "                              ?,\n"
    		                                    + "                              ?,\n"
    		                                    + "  \t\t                 ?,\n"
    		                                    + "  \t\t\t\t ?,\n"
    		                                    + "                              l_extract_id,\n"
    		                                    + "                              ?,\n"
    		                                    + "                              ?,\n"
    		                                    + "                              ?);\n"
    		                                    + "  END IF;\n"
    		                                    + "END;";

    /**
     * SQL to update the extract status of an extract
     */
    static String UPDATE_EXTRACT_STATUS = "UPDATE gef_extracts\n"
    		                                + "SET extract_status = ?\n"
    		                                + "   ,extract_error = ?\n"
    		                                + "   ,extract_retry_count = NVL(?,extract_retry_count)\n"
    		                                + "   ,update_timestamp = CURRENT_TIMESTAMP\n"
    		                                + "WHERE extract_id = ?";

    /**
     * SQL to get the latest record from the extract table for the
     * specified analytic id
     */
    static String GET_LATEST_EXTRACT_REC = "DECLARE\n"
    		                                + "  l_extract_rec_cur SYS_REFCURSOR;\n"
    		                                + "BEGIN\n"
    		                                + "  OPEN l_extract_rec_cur FOR\n"
    		                                + "  SELECT *\n"
    		                                + "  FROM (SELECT ge.*,RANK() OVER (ORDER BY ge.creation_timestamp DESC) extract_rank\n"
    		                                + "        FROM gef_extracts ge\n"
    		                                + "        WHERE ge.analytic_id = ?)\n"
    		                                + "  WHERE extract_rank = 1;\n"
    		                                + "\n"
    		                                + "  ? := l_extract_rec_cur;\n"
    		                                + "END;";

    /**
     * SQL to get the latest record from the extract table for the
     * specified analytic id with matching status given
     */
    static String GET_LATEST_EXTREC_STATUS = "DECLARE\n"
    		                                + "  l_extract_rec_cur SYS_REFCURSOR;\n"
    		                                + "BEGIN\n"
    		                                + "  OPEN l_extract_rec_cur FOR\n"
    		                                + "  SELECT *\n"
    		                                + "  FROM (SELECT ge.*,RANK() OVER (ORDER BY ge.creation_timestamp DESC) extract_rank\n"
    		                                + "        FROM gef_extracts ge\n"
    		                                + "        WHERE ge.analytic_id = ?\n"
    		                                + "        AND ge.extract_status = ?)\n"
    		                                + "  WHERE extract_rank = 1;\n"
    		                                + "\n"
    		                                + "  ? := l_extract_rec_cur;\n"
    		                                + "END;";

    /**
     * SQL to get the latest record from the extract table for the
     * specified analytic id for the source id specified
     */
    static String GET_LATEST_EXT_REC_SRC = "DECLARE\n"
    		                                + "  l_extract_rec_cur SYS_REFCURSOR;\n"
    		                                + "BEGIN\n"
    		                                + "  OPEN l_extract_rec_cur FOR\n"
    		                                + "  SELECT *\n"
    		                                + "  FROM (SELECT ge.*,RANK() OVER (ORDER BY ge.creation_timestamp DESC) extract_rank\n"
    		                                + "        FROM gef_extracts ge\n"
    		                                + "        WHERE ge.analytic_id = ?\n"
    		                                + "        AND ge.source_id = ?)\n"
    		                                + "  WHERE extract_rank = 1;\n"
    		                                + "\n"
    		                                + "  ? := l_extract_rec_cur;\n"
    		                                + "END;";

    /**
     * SQL to insert the record into gef transfer table
     */
    static String INSERT_TRANSFER       = "DECLARE\n"
		    								+"  l_transfer_id gef_transfers.transfer_id%TYPE;\n"
											+"BEGIN\n"
											+"  INSERT INTO gef_transfers(transfer_id,\n"
											+"                              source_id,\n"
											+"                              analytic_id,\n"
											+"                              em_id,\n"
											+"                              transfer_file_name,\n"
											+"                              transfer_file_size,\n"
											+"                              transfer_file_size_uom,\n"
											+"                              transfer_status,\n"
											+"                              transfer_location,\n"
											+"                              transfer_retry_count,\n"
											+"                              transfer_error,\n"
											+"                              transfer_cust_category,\n"
											+"                              transfer_cust_col1,\n"
											+"                              transfer_cust_col2,\n"
											+"                              transfer_cust_col3,\n"
											+"                              transfer_cust_col4,\n"
											+"                              transfer_cust_col5,\n"
											+"                              transfer_cust_col6,\n"
											+"                              transfer_cust_col7,\n"
											+"                              transfer_cust_col8,\n"
											+"                              transfer_cust_col9,\n"
											+"                              transfer_cust_col10,\n"
											+"                              creation_timestamp,\n"
											+"                              update_timestamp,\n"
											+"                              extract_id,\n"
											+"                              transfer_dest_filename,\n"
											+"                              transfer_file_host,\n"
											+"                              transfer_file_location)\n"
											+"                      VALUES(SYS_GUID(),\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
	                                        + "                             CURRENT_TIMESTAMP,\n"
	                                        + "                             CURRENT_TIMESTAMP,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?,\n"
											+"                             ?); \n"
											+"END;";

    /**
     * SQL to update the status of the transfer
     */
    static String UPDATE_TRANSFER_STATUS = "UPDATE gef_transfers\n"
    		                                + "SET transfer_status = ?\n"
    		                                + "   ,transfer_error = NVL(?,transfer_error)\n"
    		                                + "   ,transfer_retry_count = NVL(?,transfer_retry_count)\n"
    		                                + "   ,transfer_location = NVL(?,transfer_location)\n"
    		                                + "   ,update_timestamp = CURRENT_TIMESTAMP\n"
    		                                + "WHERE transfer_id = ?";

    /**
     * SQL to get the files from transfer table to be
     * transferred and deleted
     */
    static String GET_FILE_FOR_TRANSFEROP = "DECLARE\n"
    		                                  + "  l_transfer_rec SYS_REFCURSOR; \n"
    		                                  + "BEGIN \n"
    		                                  + "  OPEN l_transfer_rec FOR \n"
    		                                  + "  -- get files to be deleted\n"
    		                                  + "  SELECT gt.*\n"
    		                                  + "  FROM gef_transfers gt\n"
    		                                  + "  WHERE gt.analytic_id = NVL(?,gt.analytic_id)\n"
    		                                  + "  AND gt.transfer_status = ? \n"
    		                                  + "  AND NOT EXISTS (SELECT 1\n"
    		                                  + "                  FROM gef_transfers ot\n"
    		                                  + "                  WHERE ot.transfer_file_name = gt.transfer_file_name\n"
    		                                  + "                  AND ot.transfer_status IN (?,?))\n"
    		                                  + "  UNION ALL\n"
    		                                  + "  -- get files to be transferred\n"
    		                                  + "  SELECT gt.* \n"
    		                                  + "  FROM gef_transfers gt \n"
    		                                  + "  WHERE gt.analytic_id = NVL(?,gt.analytic_id) \n"
    		                                  + "  AND (   gt.transfer_status = ? \n"
    		                                  + "       OR (gt.transfer_status = ? AND gt.transfer_retry_count < ?));\n"
    		                                  + "\n"
		                                      + "  -- return transfer record\n"
		                                      + "  ? := l_transfer_rec; \n"
		                                      + "END;";

    /**
     * SQL to delete the cloud setup details for the
     * gef credential name and analytic id passed as input
     */
    static String DELETE_GEF_CRED = "DELETE FROM gef_cloud_setup_details\n"
    		                         + "WHERE gef_credential_name = ? \n"
    		                         + "AND analytic_id = ? ";

    /**
     * Registers one source only when no row has the same analytic_id, target_name and target_type.
     * If such a row exists, nothing is inserted, nothing is reported back, and that source keeps
     * its old properties. em_id is the MD5 hash (typ 2) of the fourth bind. source_id is the MD5
     * of em_id, ';', the fifth bind, ';' and the sixth bind, so equal inputs always give the same
     * source_id. The binds run in this order: 1-3 for the duplicate check, 4 for em_id, and 5-6
     * for source_id. Binds 7-17 are the gef_sources values in column order, skipping source_id and
     * em_id. Bind 18 is analytic_id and bind 19 is the gef_source_property_list collection.
     */
    static String INSERT_SOURCE_BULK    = "DECLARE  \n"
                                          + "  l_em_id      gef_sources.em_id%TYPE     := NULL;  \n"
                                          + "  l_source_id  gef_sources.source_id%TYPE := NULL;  \n"
                                          + "  l_src_cnt    NUMBER; \n"
                                          + "BEGIN  \n"
                                          + "  -- check if source is already registered  \n"
                                          + "  SELECT COUNT(1)  \n"
                                          + "  INTO l_src_cnt  \n"
                                          + "  FROM gef_sources gs  \n"
                                          + "  WHERE gs.analytic_id = ?  \n"
                                          + "  AND gs.target_name   = ?  \n"
                                          + "  AND gs.target_type   = ?;  \n"
                                          + "  \n"
                                          + "  IF l_src_cnt = 0 THEN  \n"
                                          + "    -- create source  \n"
                                          + "    --typ = 2 is for HASH_MD5  \n"
                                          + "    l_em_id := DBMS_CRYPTO.hash(src => UTL_RAW.cast_to_raw(?),typ => 2);  \n"
                                          + "    l_source_id := DBMS_CRYPTO.hash(src => UTL_RAW.cast_to_raw(l_em_id||';'||?||';'||?) ,typ => 2);  \n"
                                          + " \n"
                                          + "    INSERT INTO gef_sources(analytic_id,  \n"
                                          + "                            source_id,  \n"
                                          + "                            target_guid,  \n"
                                          + "                            target_name,  \n"
                                          + "                            target_type,  \n"
                                          + "                            target_version,  \n"
                                          + "                            member_of_guid,  \n"
                                          + "                            em_info,  \n"
                                          + "                            gef_credential_name,  \n"
                                          + "                            em_id,  \n"
                                          + "                            source_display_name,  \n"
                                          + "                            status,  \n"
                                          + "                            etl_status,  \n"
                                          + "                            creation_date,  \n"
                                          + "                            last_update_date)  \n"
                                          + "                     VALUES(?,  \n"
                                          + "                            l_source_id,  \n"
                                          + "                            ?,  \n"
                                          + "                            ?,  \n"
                                          + "                            ?,  \n"
                                          + "                            ?,  \n"
                                          + "                            ?,  \n"
                                          + "                            ?,  \n"
                                          + "                            ?,  \n"
                                          + "                            l_em_id,  \n"
                                          + "                            ?,  \n"
                                          + "                            ?,  \n"
                                          + "                            ?,  \n"
                                          + "                            SYSDATE,  \n"
                                          + "                            SYSDATE);  \n"
                                          + "   \n"
                                          + "    INSERT INTO gef_source_properties(source_id,  \n"
                                          + "                                      analytic_id,  \n"
                                          + "                                      property_name,  \n"
                                          + "                                      property_value,  \n"
                                          + "                                      property_type,  \n"
                                          + "                                      creation_date)  \n"
                                          + "    SELECT l_source_id,?,props.prop_name,props.prop_val,props.prop_type,SYSDATE  \n"
                                          + "    FROM (SELECT obj_tbl.property_name  prop_name  \n"
                                          + "                ,obj_tbl.property_value prop_val  \n"
                                          + "                ,obj_tbl.property_type  prop_type  \n"
                                          + "          FROM TABLE(CAST(? AS gef_source_property_list)) obj_tbl) props; \n"
                                          + " \n"
                                          + "  END IF;  \n"
                                          + "END;";

    /**
     * Swaps etl_status between two states for one source and leaves any other state unchanged. The
     * DECODE works like this: if the current value equals the first bind, it becomes the second
     * bind; if it equals the third bind, it becomes the fourth bind; otherwise it keeps its value.
     * Binding A,B,B,A turns A into B and B into A, so the same statement can pause and resume.
     * Binding A,B,C,D instead maps two independent states. A source in any third state is
     * untouched, and the update still reports the row as updated. Unlike the other status updates
     * in this class, it does not touch last_update_date. The last two binds identify the row by
     * analytic_id and source_id, so at most the rows of that one source change.
     */
    static String TOGGLE_ETL_STATUS     = "UPDATE gef_sources\n"
    		                                + "SET etl_status = DECODE(etl_status,?,?,?,?,etl_status)\n"
    		                                + "WHERE analytic_id = ?\n"
    		                                + "AND source_id = ?";

    /**
     * Gathers the error history for one source, one analytic type or everything into a single
     * result ordered by module and then by time. Each filter uses NVL(?,column), so binding NULL
     * for a source_id or analytic_id disables that filter. With both NULL, every error row is
     * returned. A NULL in the column itself never matches NVL(NULL,col)=col, so rows with a NULL
     * source_id or analytic_id are left out even then. Every pair of binds appears three times,
     * once per branch, and the three pairs must carry the same values to keep the branches
     * consistent. Rows from gef_extracts and gef_transfers are labelled with the literal module
     * names 'Extract' and 'Transfer'. They are included only when their error text is not null, so
     * successful extracts and transfers add no rows. The union takes its column names from the
     * first branch, so callers read module, error_msg and occur_timestamp for all three sources.
     * UNION ALL keeps duplicate messages.
     */
    static String SHOW_ERROR            = "SELECT * \n"
    		                                + "FROM (SELECT module,error_msg,occur_timestamp \n"
    		                                + "      FROM gef_errors \n"
    		                                + "      WHERE source_id = NVL(?,source_id)\n"
    		                                + "      AND analytic_id = NVL(?,analytic_id) \n"
    		                                + "      UNION ALL \n"
    		                                + "      SELECT 'Extract',extract_error,update_timestamp \n"
    		                                + "      FROM gef_extracts \n"
    		                                + "      WHERE source_id = NVL(?,source_id) \n"
    		                                + "      AND analytic_id = NVL(?,analytic_id)\n"
    		                                + "      AND extract_error IS NOT NULL \n"
    		                                + "      UNION ALL \n"
    		                                + "      SELECT 'Transfer',transfer_error,update_timestamp \n"
    		                                + "      FROM gef_transfers \n"
    		                                + "      WHERE source_id = NVL(?,source_id)\n"
    		                                + "      AND analytic_id = NVL(?,analytic_id)\n"
    		                                + "      AND transfer_error IS NOT NULL) \n"
    		                                + "ORDER BY module,occur_timestamp";

    /**
     * SQL to get the details about the registered/configured analytic type
     */
    static String GET_EXISTING_ANALYTICS = "SELECT analytic_id,analytic_type_name,analytic_type_desc,\n"
    		                             + "       replace(analytic_type_version,'.','')analytic_type_version,\n"
    		                             + "       analytic_type_old_version,status,creation_date,last_update_date,visible\n"
    		                             + "FROM gef_analytic_type";

    /**
     * Query to get the plugin home location of the deployed plugin
     */
    static String GET_PLUGIN_HOME = "SELECT a.plugin_home\n"
    		                      + "FROM gc_current_deployed_plugin a\n"
    		                      + "    ,gc_current_deployed_plugin b\n"
    		                      + "WHERE a.plugin_id= ? \n"
    		                      + "AND a.destination_type = ? \n"
    		                      + "AND a.destination_name = ? \n"
    		                      + "AND b.plugin_id = a.plugin_id\n"
    		                      + "AND b.destination_type = ?\n"
    		                      + "AND b.version = a.version";
    /**
     * SQL to get a count that indicates if any visible analytic types were registered
     */
    static String REGD_VISIBLE_ANA_CNT = "SELECT COUNT(1) regd_visible_ana_cnt\n" 
    		                           + "FROM gef_analytic_type ga\n"
            		                   + "WHERE ga.visible = ? ";

    /**
     * Lists the visible analytic types that still lack a cloud setup row in the given status, for
     * use as a pick list when a credential is created. The first bind is the visible flag and the
     * second is the status being excluded. A type with a setup row in some other status still
     * appears. A type with any row in the bound status is hidden, however many other rows it has.
     * analytic_type_desc is selected without an alias and resolves through the visible_type view.
     */
    static String GEF_CRED_ANALYTICS_LOV = "WITH visible_type AS (SELECT gat.analytic_id,gat.analytic_type_name,gat.analytic_type_desc\n"
    		                             + "                      FROM gef_analytic_type gat \n"
    		                             + "                      WHERE gat.visible = ?) \n"
            		                     + "SELECT ga.analytic_id,analytic_type_desc\n"
                                         + "FROM visible_type ga \n"
                                         + "WHERE NOT EXISTS(SELECT 1  \n"
                                         + "                 FROM gef_cloud_setup_details gcs  \n"
                                         + "                 WHERE gcs.analytic_id = ga.analytic_id \n"
                                         + "                 AND gcs.status = ? )";
    /**
     * Rewrites the OCI connection fields of one credential, identified by both gef_credential_name
     * and analytic_id. The name is matched exactly here. Creation compares it after UPPER and
     * TRIM, so a differently cased or padded name passed to this update matches no row, and the
     * block still completes without error. The status and the timestamps are left as they are. The
     * uniqueness check that creation applies to the combination of OCI guid, base_url and bucket
     * is not repeated here.
     */
    static String UPDATE_GEF_CRED = "BEGIN \n"
    		                      + "  UPDATE gef_cloud_setup_details \n"
    		                      + "  SET oci_credential_name = ? \n"
    		                      + "     ,oci_credential_guid = ? \n"
    		                      + "     ,base_url = ? \n"
    		                      + "     ,oci_bucket_name = ? \n"
    		                      + "  WHERE gef_credential_name = ?\n"
                                  + "  AND analytic_id = ?;\n"
    		                      + "END;";
    /**
     * SQL to get all the relevant job details of GEF Engine
     */
    static String JOB_DETAILS           = "WITH analytics_type AS (SELECT ga.analytic_type_name,ga.analytic_type_desc,ga.analytic_id\n"
    		                            + "                        FROM gef_analytic_type ga\n"
                                        + "                        WHERE EXISTS (SELECT 1 FROM gef_sources gs WHERE gs.analytic_id = ga.analytic_id)) \n"
                                        + "     -- for extract, transfer and load main jobs get only scheduled job\n"
                                        + "    ,gefmainjobs AS ( SELECT execution_id, at.analytic_type_name,at.analytic_id,at.analytic_type_desc\n"
                                        + "                      FROM mgmt$job_execution_history jeh\n"
                                        + "                          ,analytics_type at\n"
                                        + "                      WHERE (  (    UPPER(job_name) LIKE UPPER('GEF_EXTRACT_MAIN_' || at.analytic_type_name) \n"
                                        + "                                AND UPPER(status) = 'SCHEDULED') \n"
                                        + "                             OR \n"
                                        + "                                -- for transfer main job get only scheduled job \n"
                                        + "                               (    UPPER(job_name) LIKE UPPER('GEF_TRANSFER_MAIN%') \n"
                                        + "                                AND UPPER(status) = 'SCHEDULED') \n"
                                        + "                            )\n"
                                        + "                      AND UPPER(jeh.job_type) IN ('DBGEFEXTRACT','DBGEFTRANSFER')\n"
                                        + "                    )\n"
                                        + "    ,gefalljobs AS (\n"
                                        + "                      SELECT execution_id,analytic_type_name,analytic_id,analytic_type_desc\n"
                                        + "                      FROM (SELECT jeh.execution_id,at.analytic_type_name,at.analytic_id,at.analytic_type_desc\n"
                                        + "                                   ,DENSE_RANK() OVER ( PARTITION BY jeh.job_type ORDER BY jeh.end_time DESC ) job_rank\n"
                                        + "                            FROM mgmt$job_execution_history jeh\n"
                                        + "                               ,analytics_type at\n"
                                        + "                            WHERE (  ( UPPER(jeh.job_name) LIKE UPPER('GEF_EXTRACT_WORKER%' || at.analytic_type_name || '%') ) \n"
                                        + "                                   OR \n"
                                        + "                                     ( UPPER(jeh.job_name) LIKE UPPER('GEF_TRANSFER_WORKER%')  ) \n"
                                        + "                                  )\n"
                                        + "                            AND UPPER(jeh.job_type) IN ('DBGEFEXTRACTAGENT','DBGEFEXTRACTOMS','DBGEFTRANSFERWORKER')\n"
                                        + "                           )\n"
                                        + "                      WHERE job_rank = 1\n"
                                        + "                      UNION ALL\n"
                                        + "                      SELECT execution_id,analytic_type_name,analytic_id,analytic_type_desc FROM gefmainjobs\n"
                                        + "                   )\n"
                                        + "SELECT gj.analytic_type_desc,jeh.job_name,jeh.status,jeh.job_type\n"
                                        + "      ,TO_CHAR(CAST(jeh.start_time AS TIMESTAMP),'DD-MON-YYYY HH24:MI:SS') start_time \n"
                                        + "      ,TO_CHAR(CAST(jeh.end_time AS TIMESTAMP),'DD-MON-YYYY HH24:MI:SS') end_time \n"
                                        + "      ,jeh.state_cycle \n"
                                        + "      ,jeh.target_name,jeh.target_type,jeh.execution_id,gj.analytic_id\n"                                     
                                        + "FROM mgmt$job_execution_history jeh \n"
                                        + "    ,gefalljobs gj\n"
                                        + "WHERE jeh.execution_id = gj.execution_id\n"
                                        + "ORDER BY gj.analytic_type_name,jeh.start_time DESC";

    /**
     * SQL to delete the group of sources for the specified guid/analytic type
     */
    static String DELETE_GROUP          = "DECLARE \n"
    		                                + "  TYPE source_id_tab IS TABLE OF gef_sources.source_id%TYPE; \n"
    		                                + "  l_source_id_tab source_id_tab; \n"
    		                                + "  l_analytic_id   gef_analytic_type.analytic_id%TYPE; \n"
    		                                + "BEGIN \n"
    		                                + "  l_analytic_id := ? ; \n"
    		                                + "\n"
    		                                + "  DELETE FROM gef_sources \n"
    		                                + "  WHERE analytic_id = l_analytic_id \n"
    		                                + "  AND member_of_guid = ?  \n"
    		                                + "  RETURNING source_id BULK COLLECT INTO l_source_id_tab; \n"
    		                                + " \n"
    		                                + "  IF l_source_id_tab.COUNT > 0 THEN \n"
    		                                + "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n"
    		                                + "      DELETE FROM gef_source_properties \n"
    		                                + "      WHERE analytic_id = l_analytic_id \n"
    		                                + "      AND source_id = l_source_id_tab(i); \n"
    		                                + "\n"
    		                                + "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n"
    		                                + "      DELETE FROM gef_errors  \n"
    		                                + "      WHERE analytic_id = l_analytic_id \n"
    		                                + "      AND source_id = l_source_id_tab(i); \n"
    		                                + " \n"
    		                                + "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n"
    		                                + "      DELETE FROM gef_etl_rollup  \n"
    		                                + "      WHERE analytic_id = l_analytic_id \n"
    		                                + "      AND source_id = l_source_id_tab(i); \n"
    		                                + " \n"
    		                                + "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n"
    		                                + "      DELETE FROM gef_transfers  \n"
    		                                + "      WHERE analytic_id = l_analytic_id \n"
    		                                + "      AND source_id = l_source_id_tab(i); \n"
    		                                + "\n"
    		                                + "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n"
    		                                + "      DELETE FROM gef_extracts \n"
    		                                + "      WHERE analytic_id = l_analytic_id \n"
    		                                + "      AND source_id = l_source_id_tab(i); \n"
    		                                + "  END IF; \n"
    		                                + "END;";

    /**
     * Query to check if there are any non-virtual sources registered
     */
    static String NON_VIRTUAL_SRC_EXISTS = "SELECT COUNT(1) source_count\n"
                                         + "FROM gef_sources\n"
                                         + "WHERE analytic_id = ?\n"
                                         + "AND target_type NOT IN (?)";

    /**
     * SQL to get the list of the sources registering with them as virtual
     * target for the analytic id and type passed as input
     */
    static String GET_VIRTUAL_SOURCE = "WITH mainanalytic AS (SELECT gap.property_value\n" 
                                     + "                      FROM gef_analytic_type ga  \n" 
                                     + "                          ,gef_analytic_properties gap  \n" 
                                     + "                      WHERE ga.analytic_id = ?  \n" 
                                     + "                      AND  gap.analytic_id = ga.analytic_id \n" 
                                     + "                      AND property_name = ? )  \n" 
                                     + "    ,depanalytics AS (SELECT ga.analytic_id\n" 
                                     + "                      FROM gef_analytic_type ga  \n" 
                                     + "                          ,gef_analytic_properties gap  \n" 
                                     + "                          ,mainanalytic ma  \n" 
                                     + "                      WHERE ga.analytic_id = gap.analytic_id \n" 
                                     + "                      AND gap.property_name = ? \n" 
                                     + "                      AND gap.property_value = ma.property_value)\n" 
                                     + "    ,allanalytic AS (SELECT depanalytics.analytic_id\n" 
                                     + "                     FROM depanalytics\n" 
                                     + "                     UNION\n" 
                                     + "                     SELECT ? FROM dual)\n"
                                     + "SELECT gs.*\n" 
                                     + "FROM gef_sources gs\n" 
                                     + "    ,allanalytic aa\n" 
                                     + "WHERE gs.analytic_id = aa.analytic_id\n" 
                                     + "AND gs.target_type = ? \n"
                                     + "ORDER BY gs.analytic_id";

    /**
     * SQL to get the cloud credential details for the analytic id
     */
    static String GET_OCI_BRIDGE        = "SELECT gcs.* \n"
    		                              + "FROM gef_cloud_setup_details gcs \n"
    		                              + "WHERE gcs.analytic_id = NVL(?,gcs.analytic_id)  \n"
                                          + "AND gcs.status = ?";

    /**
     * SQL to get the details about the last successful file transfer
     */
    static String LAST_SUCCESSFUL_ETL_DETAIL = "DECLARE \n"
                                               + "  l_etl_details_json CLOB;  \n"
                                               + "  l_count            NUMBER := 0;  \n"
                                               + "BEGIN \n"
                                               + "  l_count := 0; \n"
                                               + "  l_etl_details_json := '[';  \n"
                                               + "  FOR etlDetailsRec IN (SELECT ga.analytic_type_desc,tr.transfer_file_name,tr.transfer_file_host,tr.transfer_dest_filename\n"
                                               + "                              ,tr.transfer_location,TO_CHAR(tr.update_timestamp,'DD-MON-YYYY HH24:MI:SS') dateandtime\n"
                                               + "                              ,tr.analytic_id,tr.transfer_id,tr.extract_id\n"
                                               + "                        FROM (SELECT gt.*,RANK() OVER (ORDER BY gt.update_timestamp DESC) transfer_rank \n"
                                               + "                              FROM gef_transfers gt \n"
                                               + "                              WHERE transfer_status = ?) tr\n"
                                               + "                             ,gef_analytic_type ga\n"
                                               + "                        WHERE transfer_rank = 1\n"
                                               + "                        AND ga.analytic_id = tr.analytic_id) LOOP\n"
                                               + "    l_count := l_count + 1;  \n"
                                               + "    IF l_count > 1 THEN  \n"
                                               + "      l_etl_details_json := l_etl_details_json ||',';  \n"
                                               + "    END IF;\n"
                                               + "\n"
                                               + "    l_etl_details_json := l_etl_details_json || '{\"analytic_type_desc\":\"'    || etlDetailsRec.analytic_type_desc     || '\",';  \n"
                                               + "    l_etl_details_json := l_etl_details_json || '\"transfer_file_name\":\"'     || etlDetailsRec.transfer_file_name     || '\",';  \n"
                                               + "    l_etl_details_json := l_etl_details_json || '\"transfer_file_host\":\"'     || etlDetailsRec.transfer_file_host     || '\",';  \n"
                                               + "    l_etl_details_json := l_etl_details_json || '\"transfer_dest_filename\":\"' || etlDetailsRec.transfer_dest_filename || '\",';  \n"
                                               + "    l_etl_details_json := l_etl_details_json || '\"transfer_location\":\"'      || etlDetailsRec.transfer_location      || '\",';  \n"
                                               + "    l_etl_details_json := l_etl_details_json || '\"dateandtime\":\"'            || etlDetailsRec.dateandtime            || '\",';  \n"
                                               + "    l_etl_details_json := l_etl_details_json || '\"analytic_id\":\"'            || etlDetailsRec.analytic_id            || '\"';  \n"
                                               + "    l_etl_details_json := l_etl_details_json || '}';  \n"
                                               + "\n"
                                               + "  END LOOP;  \n"
                                               + "  l_etl_details_json := l_etl_details_json || ']';  \n"
                                               + "  ? := l_etl_details_json;  \n"
                                               + "END;";

    /**
     * SQL to get the default em info
     */
    static String GET_EM_INFO = "DECLARE \n"
                                + "  l_analytic_id  gef_analytic_type.analytic_id%TYPE;\n"
                                + "  l_em_info      gef_sources.em_info%TYPE;\n"
                                + "  l_gef_created  NUMBER;\n"
                                + "BEGIN\n"
                                + "  BEGIN\n"
                                + "    -- em_info is stored as gef_global property against gef analytics type\n"
                                + "    SELECT gap.property_value\n"
                                + "    INTO l_em_info\n"
                                + "    FROM gef_analytic_type ga\n"
                                + "        ,gef_analytic_properties gap\n"
                                + "    WHERE ga.analytic_type_name = ? \n"
                                + "    AND ga.analytic_id = gap.analytic_id\n"
                                + "    AND gap.property_category = ? \n"
                                + "    AND gap.property_name = ? ;\n"
                                + "  EXCEPTION\n"
                                + "    WHEN OTHERS THEN\n"
                                + "      -- check if gef analytics is created\n"
                                + "      SELECT COUNT(1)\n"
                                + "      INTO l_gef_created\n"
                                + "      FROM gef_analytic_type\n"
                                + "      WHERE analytic_type_name = ?;\n"
                                + "\n"
                                + "      IF l_gef_created = 0 THEN\n"
                                + "        -- gef analytics not registered yet\n"
                                + "        SELECT host_name INTO l_em_info\n"
                                + "        FROM gc_oms_info WHERE UPPER(is_first_oms) = 'TRUE';\n"
                                + "      ELSE\n"
                                + "        -- gef analytics is registered, create global property\n"
                                + "        SELECT host_name INTO l_em_info\n"
                                + "        FROM gc_oms_info WHERE UPPER(is_first_oms) = 'TRUE';\n"
                                + "        -- get analytic_id of gef analytics type\n"
                                + "        SELECT analytic_id\n"
                                + "        INTO l_analytic_id\n"
                                + "        FROM gef_analytic_type\n"
                                + "        WHERE analytic_type_name = ?;\n"
                                + "        -- create em_info property\n"
                                + "        INSERT INTO gef_analytic_properties(analytic_id,\n"
                                + "                                            property_category,\n"
                                + "                                            property_name,\n"
                                + "                                            property_value,\n"
                                + "                                            property_type,\n"
                                + "                                            creation_date,\n"
                                + "                                            last_update_date)\n"
                                + "         VALUES(l_analytic_id,?,?,l_em_info,?,SYSDATE,SYSDATE);\n"
                                + "      END IF;\n"
                                + "  END;\n"
                                + "  -- return em_info\n"
                                + "  ? := l_em_info;\n"
                                + "END;";

    /**
     * SQL to get the count of jobs after deleting a analytic type
     * so that other jobs associated can be stopped
     */
    static String STOP_DEPENDENT_JOB    = "WITH other_extractors AS (SELECT gap.property_value \n"
    		                                + "                          FROM gef_analytic_properties gap  \n"
    		                                + "                          WHERE gap.analytic_id = ?  \n"
    		                                + "                          AND gap.property_category = ? \n"
    		                                + "                          AND gap.property_name = ? )\n"
    		                                + "    ,analytic_using_ext AS (SELECT gp.analytic_id\n"
    		                                + "                            FROM gef_analytic_properties gp\n"
    		                                + "                                ,other_extractors oe\n"
    		                                + "                            WHERE gp.property_value = oe.property_value \n"
    		                                + "                            AND gp.property_category = ? \n"
    		                                + "                            AND gp.property_name = ? \n"
    		                                + "                            AND gp.analytic_id <> ? )\n"
    		                                + "-- this join can give cartesian, but for the count its ok\n"
    		                                + "SELECT COUNT(1) stop_dep_job\n"
    		                                + "FROM gef_sources gs\n"
    		                                + "    ,analytic_using_ext aue\n"
    		                                + "WHERE gs.analytic_id = aue.analytic_id\n"
    		                                + "AND gs.target_type <> ? ";

    /**
     * SQL to get the transfer summary for each analytic type
     */
    static String TRANSFER_SUMMARY = "DECLARE\n"
                                     + "  l_trans_detail_json CLOB;   \n"
                                     + "  l_count             NUMBER := 0;\n"
                                     + "BEGIN\n"
                                     + "  DBMS_LOB.CREATETEMPORARY(l_trans_detail_json,TRUE);\n"
                                     + "  DBMS_LOB.APPEND(l_trans_detail_json,'[');\n"
                                     + " \n"
                                     + "  FOR transSummary IN (WITH files_transferred AS (SELECT SUM(transfer_file_size) file_size,analytic_id \n"
                                     + "                                                  FROM gef_transfers gt \n"
                                     + "                                                  WHERE gt.transfer_status IN (?,?)  \n"
                                     + "                                                  GROUP BY analytic_id \n"
                                     + "                                                  UNION ALL \n"
                                     + "                                                  SELECT file_trnsf_cloud_size file_size,analytic_id \n"
                                     + "                                                  FROM gef_etl_rollup) \n"
                                     + "                           ,latest_transfer AS (SELECT TO_CHAR(MAX(update_timestamp),'DD-MON-YYYY HH24:MI:SS') last_upload,analytic_id \n"
                                     + "                                                FROM gef_transfers gt \n"
                                     + "                                                WHERE gt.transfer_status IN (?,?)  \n"
                                     + "                                                GROUP BY analytic_id) \n"
                                     + "                       SELECT ga.analytic_type_desc,CEIL(SUM(ft.file_size)/1024/1024) tot_size_in_mb,lt.last_upload last_upload_date \n"
                                     + "                       FROM files_transferred ft \n"
                                     + "                           ,latest_transfer lt \n"
                                     + "                           ,gef_analytic_type ga \n"
                                     + "                       WHERE ft.analytic_id = lt.analytic_id \n"
                                     + "                       AND ga.analytic_id = ft.analytic_id \n"
                                     + "                       AND EXISTS (SELECT 1 FROM gef_sources gs WHERE gs.analytic_id = ga.analytic_id) \n"
                                     + "                       GROUP BY ga.analytic_type_desc,lt.last_upload) LOOP   \n"
                                     + " \n"
                                     + "    l_count := l_count + 1;   \n"
                                     + "   \n"
                                     + "    IF l_count > 1 THEN   \n"
                                     + "      DBMS_LOB.APPEND(l_trans_detail_json,',');\n"
                                     + "    END IF;   \n"
                                     + "   \n"
                                     + "    DBMS_LOB.APPEND(l_trans_detail_json, '{\"analytic_type_desc\":\"' || transSummary.analytic_type_desc || '\",');  \n"
                                     + "    DBMS_LOB.APPEND(l_trans_detail_json, ' \"tot_size_in_mb\":\"'     || transSummary.tot_size_in_mb     || '\",');  \n"
                                     + "    DBMS_LOB.APPEND(l_trans_detail_json, ' \"last_upload_date\":\"'   || transSummary.last_upload_date   || '\"');   \n"
                                     + "    DBMS_LOB.APPEND(l_trans_detail_json, '}');\n"
                                     + "\n"
                                     + "  END LOOP;    \n"
                                     + "\n"
                                     + "  DBMS_LOB.APPEND(l_trans_detail_json, ']');  \n"
                                     + "  ? := l_trans_detail_json;\n"
                                     + "  DBMS_LOB.FREETEMPORARY(l_trans_detail_json); \n"
                                     + "END;";

    /**
     * SQL to get the em_id for the given analytic
     */
    static String GET_EM_ID = "SELECT DBMS_CRYPTO.hash(src => UTL_RAW.cast_to_raw(gap.property_value),typ => 2) em_id\n"
                            + "FROM gef_analytic_type ga \n"
                            + "    ,gef_analytic_properties gap \n"
                            + "WHERE ga.analytic_type_name = ?  \n"
                            + "AND ga.analytic_id = gap.analytic_id \n"
                            + "AND gap.property_category = ?  \n"
                            + "AND gap.property_name = ? ";

    /**
     * SQL to get the source availability summary
     */
    static String SRC_AVAIL_SUMMARY = "SELECT availability_status status,COUNT(1) status_cnt\n"
                                      + "FROM mgmt$availability_current avail\n"
                                      + "    ,gef_sources gs\n"
                                      + "WHERE avail.target_guid = gs.target_guid\n"
                                      + "AND gs.analytic_id  = ? \n"
                                      + "GROUP BY availability_status";

    /**
     * SQL to get the source etl status summary
     */
    static String SRC_ETL_SUMMARY = "SELECT sts.status_display_name etl_status,COUNT(1) status_count\n"
                                    + "FROM gef_statuses sts\n"
                                    + "    ,gef_sources  gs\n"
                                    + "WHERE gs.analytic_id = ? \n"
                                    + "AND gs.etl_status = sts.status_id\n"
                                    + "GROUP BY sts.status_display_name";

    /**
     * SQL to get the ETL error summary 
     */
    static String ETL_ERROR_SUMMARY = "SELECT error_msg\n"
                                       + "      ,TO_CHAR(sys_extract_utc(CAST(occur_timestamp as TIMESTAMP)),'DD-MON-YYYY HH24:MI:SS') occur_time\n"
                                       + "FROM gef_errors\n"
                                       + "WHERE analytic_id = ? ";

    /**
     * SQL to check if there are no main primary job in running or
     * scheduled state
     */
    static String ETL_JOB_SCHEDULED = "SELECT COUNT(jeh.execution_id) pri_job_count\n"
                                      + "FROM mgmt$job_execution_history jeh\n"
                                      + "    ,gef_analytic_type ga\n"
                                      + "WHERE ga.analytic_id = ? \n"
                                      + "AND UPPER(job_name) LIKE UPPER('GEF_EXTRACT_MAIN_' || ga.analytic_type_name)\n"
                                      + "AND UPPER(jeh.status) IN ('SCHEDULED','RUNNING')";
    
    /**
     * Picks one execution of the bound job type whose status is among three given values, compared
     * in lower case, and whose name matches a pattern. Only lower(status) is compared, so the
     * three status binds must be lower-case. upper() is applied to the pattern only, while
     * job_name itself is compared as stored, so the match depends on how the names are stored. The
     * inner ORDER BY status runs before ROWNUM, so the row returned is the one whose raw status
     * sorts first. When several executions share that status, which one is returned is not fixed.
     * No row means no matching job.
     */
    final static String GET_SCHEDULED_EXTRACT = 
                                "select * from ( "
                                + "  select execution_id from mgmt$job_execution_history "
                                + "  where job_type = ? and lower(status) in (?, ?, ?) "
                                + "  and job_name like upper(?) "
                                + "  order by status ) where rownum = 1 ";

    /**
     * Same selection as the extract query but without the job name filter. The first execution, in
     * the sort order of its raw status, among those of the bound job type in one of the three
     * lower-case statuses is returned. If no execution matches, the result is empty.
     */
    final static String GET_SCHEDULED_TRANSFER = 
                                "select * from ( "
                                + "  select execution_id from mgmt$job_execution_history "
                                + "  where job_type = ? and lower(status) in (?, ?, ?) "
                                + "  order by status ) where rownum = 1 ";
    
    /**
     * Returns the host of the OMS whose is_first_oms flag reads 'TRUE' in any case. The same
     * lookup is used inside the em_info block. With no such row this returns an empty result,
     * whereas a SELECT INTO would raise an error.
     */
    final static String GET_OMS_HOST = "select host_name from gc_oms_info where upper(is_first_oms) = 'TRUE'";     
     
    /**
     * Returns the file and location columns of every extract whose status is one of the two bound
     * values, across all sources and analytic types. There is no ORDER BY, so the row order is not
     * fixed.
     */
    final static String GET_EXTRACT_FILES = 
     "select extract_id, source_id, analytic_id, em_id, " 
     + "extract_file_name, dest_file_name, extract_host, extract_location, extract_retry_count, "
     + "extract_file_size, extract_file_size_uom from GEF_EXTRACTS where extract_status in (?, ?)";

    /**
     * Counts registrations of one target_guid under one analytic type. A count above zero means a
     * source for that target is already registered. This check is by guid, while the bulk insert
     * checks by target name and type.
     */
    final static String SOURCE_EXISTS = "select count(*) from gef_sources " 
     + " where analytic_id = ? and target_guid = ?";
    
    /**
     * Looks up an analytic_id by exact, case-sensitive name. Creation rejects names that differ
     * only in case, so at most one row is expected.
     */
    final static String GET_ANALYTIC_ID_BY_NAME = "select analytic_id from gef_analytic_type where analytic_type_name = ?";
    
    /**
     * Returns the target's name and type joined by a comma, for example 'db1,oracle_database'. A
     * caller splitting on the first comma would break on names that contain a comma. An unknown
     * guid gives no row.
     */
    final static String GET_TARGET_INFO = "select target_name || ',' || target_type from mgmt_targets where target_guid = ?";
    
    
    /**
     * Query to get step output from job history
     */
    public static final String GET_JOB_STEP_OUTPUT =
        "SELECT h.OUTPUT FROM mgmt$job_step_history h WHERE h.execution_id = HEXTORAW(?) AND h.ITERATE_PARAM_INDEX = ? AND h.step_name = ?";

    /**
     * Returns the deployed plugin version on agents whose destination_name contains the second
     * bind anywhere in the string. A short value can match several agents, in which case more than
     * one row comes back.
     */
    public static final String GET_CURRENT_PLUGIN_VERSION =
        "select version from gc_current_deployed_plugin where plugin_id = ? \n" +
        "and destination_type = 'Agent' and content_type = 'Plugin' \n" +
        "and destination_name like '%' || ? || '%'";
        
    /**
     * Finds jobs by a LIKE pattern passed as-is. The caller supplies any % or _ wildcards, and an
     * exact name matches only that job.
     */
    public static final String GET_JOB_INFO_BY_NAME =
        "select job_id, job_owner, job_name from mgmt$jobs where job_name like ?";
    
    /**
     * Lists groups of type 'composite' that have no source registered under them for the bound
     * analytic type. A group appears again once all of its sources for that type are removed.
     */
    public static final String APPLICABLEGROUPQUERY = 
        " SELECT target_guid,target_name group_name \n" +
        " FROM mgmt_targets mt WHERE target_type = 'composite' \n" + 
        " AND NOT EXISTS (SELECT 1 FROM gef_sources gs \n" + 
        "  WHERE gs.member_of_guid = mt.target_guid \n" + 
        "  AND gs.analytic_id = ? ) ";
    
    /**
     * Lists every credential name stored for one analytic type, whatever its status.
     */
    public static final String GEF_CRED_LIST = 
        "SELECT gcs.gef_credential_name " +
        "  FROM gef_cloud_setup_details gcs " + 
        "  where gcs.analytic_id = ? ";
    
    /**
     * SQL to check if any credential exists for the analytics type id
     */
    static String GEF_CRED_EXISTS = "SELECT COUNT(1) cred_count\n"
                                    + "FROM gef_cloud_setup_details\n"
                                    + "WHERE analytic_id = ?\n"
                                    + "AND status = ?";

    /**
     * SQL to check if any cloud credential can be deleted depending 
     * upon non-virtual source is registered/etl is running
     */
    static String DEL_CRED_VALIDATION = "DECLARE\n"
                                        + "  l_non_vir_src_cnt NUMBER;\n"
                                        + "  l_non_psd_src_cnt NUMBER;\n"
                                        + "  l_del_validation  NUMBER;\n"
                                        + "BEGIN\n"
                                        + "  SELECT COUNT(1)\n"
                                        + "  INTO l_non_vir_src_cnt\n"
                                        + "  FROM gef_sources\n"
                                        + "  WHERE analytic_id = ?\n"
                                        + "  AND target_type <> ?;\n"
                                        + "\n"
                                        + "  SELECT COUNT(1)\n"
                                        + "  INTO l_non_psd_src_cnt\n"
                                        + "  FROM gef_sources\n"
                                        + "  WHERE analytic_id = ?\n"
                                        + "  AND etl_status <> ?;\n"
                                        + "\n"
                                        + "  IF (l_non_vir_src_cnt = 0 OR l_non_psd_src_cnt = 0) THEN\n"
                                        + "    l_del_validation := 0;\n"
                                        + "  ELSE\n"
                                        + "    l_del_validation := 9;\n"
                                        + "  END IF;\n"
                                        + "\n"                  
                                        + "  ? := l_del_validation;\n"
                                        + "END;";

    /**
     * Query to check if the current logged in user is a super user
     */
    public static final String SUPER_USER_QRY = 
        "SELECT SYSMAN.GC$USER.CHECK_PRIV('SUPER_USER') AS SU FROM DUAL";
}
