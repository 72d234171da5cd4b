-- Generating HR_SMALL (with example/db-change-subset-list.sql): database hrdb is a database of ADM 1 whose masking and
-- subsetting pack the repository records as licensed, its address (listener host and port, SID), and the user's named
-- credentials for it and its host, and its release (V$INSTANCE).
INSERT INTO DB_DDRM_TGT_ASSOCS (DDRM_ID, DDRM_REF_TGT_ID) VALUES (1, HEXTORAW('53524331000000000000000000000000'));
INSERT INTO GC_LICENSED_TARGETS (TARGET_GUID, PACK_NAME) VALUES (HEXTORAW('53524331000000000000000000000000'), 'db_mas');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('53524331000000000000000000000000'), 'MachineName', 'hrhost.example.com'), (HEXTORAW('53524331000000000000000000000000'), 'Port', '1521'),
  (HEXTORAW('53524331000000000000000000000000'), 'SID', 'hrdb');
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, VERSION) VALUES (1, 'hrdb', 'OPEN', '19.0.0.0.0');
INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE, TARGET_NAME, CRED_DESCRIPTION) VALUES
  ('4852000000000000000000000000DB01', 'SYSMAN', 'HR_DB', 'DBCreds', 'oracle_database', 'hrdb', 'hrdb owner'),
  ('4852000000000000000000000000A001', 'SYSMAN', 'HR_HOST', 'HostCreds', 'host', 'hrhost.example.com', 'hrhost account');
INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES
  ('4852000000000000000000000000DB01', 'DBUserName', 'hr_admin'), ('4852000000000000000000000000DB01', 'DBPassword', 'hr-secret'),
  ('4852000000000000000000000000DB01', 'DBRole', 'NORMAL'),
  ('4852000000000000000000000000A001', 'HostUserName', 'oracle'), ('4852000000000000000000000000A001', 'HostPassword', 'host-secret');
-- The database plug-in deployed on the management server (the job's scripts are under its home).
INSERT INTO GC_CURRENT_DEPLOYED_PLUGIN (PLUGIN_ID, DESTINATION_TYPE, DESTINATION_NAME, PLUGIN_HOME, VERSION) VALUES
  ('oracle.sysman.db', 'OMS', 'oms1.example.com', '/u01/app/oracle/middleware/plugins/oracle.sysman.db.oms.plugin_13.5.1.0.0', '13.5.1.0.0');
-- The directory object of hrdb that the subset is exported to.
INSERT INTO DBA_DIRECTORIES (OWNER, DIRECTORY_NAME, DIRECTORY_PATH) VALUES ('SYS', 'DATA_PUMP_DIR', '/u01/app/oracle/admin/hrdb/dpdump');
