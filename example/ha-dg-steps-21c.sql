-- The rows of example/ha-dg-steps.sql with the primary sales upgraded to 21c (run after that script): its broker
-- configuration sales_dg as a 21c database shows it (V$DG_BROKER_PROPERTY_INT, V$DG_BROKER_CONFIG): the primary sales
-- and the physical standby salessb, in maximum performance mode, fast-start failover off.
UPDATE V$INSTANCE SET VERSION = '21.0.0.0.0' WHERE INSTANCE_NAME = 'sales';
UPDATE MGMT_TARGET_PROPERTIES SET PROPERTY_VALUE = '21.0.0.0.0' WHERE TARGET_GUID = HEXTORAW('5A1E5DB0000000000000000000000001') AND PROPERTY_NAME = 'DBVersion';
INSERT INTO V$DG_BROKER_PROPERTY_INT (MEMBER, DATAGUARD_ROLE, PROPERTY, PROPERTY_TYPE, VALUE, VALUE_TYPE, CON_ID) VALUES
  ('sales_dg', 'CONFIGURATION', 'Configuration_Name', 'CONFIGURABLE', 'sales_dg', 'STRING', 0),
  ('sales_dg', 'CONFIGURATION', 'OVERALL_PROTECTION_MODE', 'CONFIGURABLE', 'MaxPerformance', 'STRING', 0),
  ('sales_dg', 'CONFIGURATION', 'FastStartFailoverMode', 'CONFIGURABLE', '0', 'INT', 0),
  ('sales', 'PRIMARY', 'DB_Unique_Name', 'CONFIGURABLE', 'sales', 'STRING', 0),
  ('sales', 'PRIMARY', 'DGConnectIdentifier', 'CONFIGURABLE', 'db01.example.com:1521/sales', 'STRING', 0),
  ('sales', 'PRIMARY', 'ClusterDatabase', 'CONFIGURABLE', 'FALSE', 'BOOLEAN', 0),
  ('salessb', 'PHYSICAL STANDBY', 'DB_Unique_Name', 'CONFIGURABLE', 'salessb', 'STRING', 0),
  ('salessb', 'PHYSICAL STANDBY', 'DGConnectIdentifier', 'CONFIGURABLE', 'db02.example.com:1521/salessb', 'STRING', 0),
  ('salessb', 'PHYSICAL STANDBY', 'ClusterDatabase', 'CONFIGURABLE', 'FALSE', 'BOOLEAN', 0);
INSERT INTO V$DG_BROKER_CONFIG (DATABASE, CONNECT_IDENTIFIER, DATAGUARD_ROLE, REDO_SOURCE, ENABLED, STATUS, VERSION, CON_ID) VALUES
  ('sales', 'db01.example.com:1521/sales', 'PRIMARY', NULL, 'TRUE', 0, '21.0', 0),
  ('salessb', 'db02.example.com:1521/salessb', 'PHYSICAL STANDBY', 'sales', 'TRUE', 0, '21.0', 0);
