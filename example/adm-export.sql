-- With example/adm-sample.sql (ADM 'HR model' on hrdb): the database plug-in deployed on the management server
-- oms1.example.com, whose version the ADM export writes as the model's PROD_VER. No pack is licensed for hrdb.
INSERT INTO GC_CURRENT_DEPLOYED_PLUGIN (PLUGIN_ID, DESTINATION_TYPE, DESTINATION_NAME, PLUGIN_HOME, VERSION) VALUES
  ('oracle.sysman.db', 'OMS', 'oms1.example.com', '/u01/app/oracle/middleware/plugins/oracle.sysman.db.oms.plugin_13.5.1.0.0', '13.5.1.0.0');
