-- The monitoring configuration of the database target sales (a 19c single instance on db01.example.com, in the groups
-- Sales and Berlin): its type's display name and the instance properties it is monitored with (type metadata 1.2).
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME, HOST_NAME, EMD_URL, TYPE_META_VER) VALUES
  (HEXTORAW('53414C455331'), 'sales', 'oracle_database', 'sales', 'db01.example.com', 'https://db01.example.com:3872/emd/main/', '1.2'),
  (HEXTORAW('4731'), 'Sales', 'composite', 'Sales', NULL, NULL, '1.0'), (HEXTORAW('4732'), 'Berlin', 'composite', 'Berlin', NULL, NULL, '1.0');
INSERT INTO MGMT_TARGET_TYPES (TARGET_TYPE, TYPE_RELATIONSHIP, TYPE_DISPLAY_NAME) VALUES ('oracle_database', 0, 'Database Instance');
INSERT INTO MGMT_TARGET_PROP_DEFS (TARGET_TYPE, PROPERTY_NAME, PROPERTY_DISPLAY_NAME, PROPERTY_DISPLAY_NLSID, TYPE_META_VER, REQUIRED_FLAG, COMPUTED_FLAG, CREDENTIAL_FLAG, PROPERTY_TYPE) VALUES
  ('oracle_database', 'MachineName', 'Listener Machine Name', 'machine_iname', '1.2', 1, 0, 0, 'INSTANCE'),
  ('oracle_database', 'Port', 'Port', 'port_iname', '1.2', 1, 0, 0, 'INSTANCE'),
  ('oracle_database', 'SID', 'Database SID', 'sid_iname', '1.2', 1, 0, 0, 'INSTANCE'),
  ('oracle_database', 'OracleHome', 'Oracle Home Path', 'ohome_iname', '1.2', 1, 0, 0, 'INSTANCE');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE, PROPERTY_TYPE) VALUES
  (HEXTORAW('53414C455331'), 'MachineName', 'db01.example.com', 'INSTANCE'), (HEXTORAW('53414C455331'), 'Port', '1521', 'INSTANCE'),
  (HEXTORAW('53414C455331'), 'SID', 'sales', 'INSTANCE'), (HEXTORAW('53414C455331'), 'OracleHome', '/u01/app/oracle/product/19c', 'INSTANCE');
INSERT INTO MGMT$TARGET_MEMBERS (MEMBER_TARGET_GUID, MEMBER_TARGET_NAME, MEMBER_TARGET_TYPE, AGGREGATE_TARGET_GUID, AGGREGATE_TARGET_NAME, AGGREGATE_TARGET_TYPE) VALUES
  (HEXTORAW('53414C455331'), 'sales', 'oracle_database', HEXTORAW('4731'), 'Sales', 'composite'),
  (HEXTORAW('53414C455331'), 'sales', 'oracle_database', HEXTORAW('4732'), 'Berlin', 'composite');
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, VERSION) VALUES (1, 'sales', 'OPEN', '19.0.0.0.0');
