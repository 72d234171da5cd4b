-- The targets the database provisioning and upgrade steps add, update and delete: the host db01.example.com and its
-- agent, the listener port its configuration shows, the database hr to delete (with its properties, its home and its
-- monitoring credential), and the cluster crs1 on db01 (Grid home 19c) with its has target, listener and ASM instance
-- that an upgrade to the 21c Grid home moves.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME, EMD_URL) SELECT HEXTORAW('D0B1E5A1E5000000000000000000000A'), 'db01.example.com', 'host', 'db01.example.com', 'https://db01.example.com:3872/emd/main/' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM MGMT_TARGETS WHERE TARGET_NAME = 'db01.example.com' AND TARGET_TYPE = 'host');
INSERT INTO GP_MGMT_LISTENER_PORTS_ECM (MACHINE_NAME, LISTENER_PORT, LISTENER_PROTOCOL) VALUES ('db01.example.com', '1521', 'tcp');
-- The monitoring credential set of a database: a DBCreds credential read from its properties UserName, password and Role.
INSERT INTO MGMT_CRED_SET_COLUMNS (TARGET_TYPE, CRED_SET_NAME, CRED_SET_USAGE, CRED_TYPE_NAME, TYPE_COLUMN, SET_COLUMN) VALUES
  ('oracle_database', 'DBCredsMonitoring', 'MONITORING', 'DBCreds', 'DBUserName', 'UserName'),
  ('oracle_database', 'DBCredsMonitoring', 'MONITORING', 'DBCreds', 'DBPassword', 'password'),
  ('oracle_database', 'DBCredsMonitoring', 'MONITORING', 'DBCreds', 'DBRole', 'Role');
-- The database hr on db01, installed in the 19c home, monitored as dbsnmp.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME, EMD_URL, DISPLAY_NAME) VALUES
  (HEXTORAW('48520000000000000000000000000001'), 'hr', 'oracle_database', 'db01.example.com', 'https://db01.example.com:3872/emd/main/', 'HR database'),
  (HEXTORAW('0AD0B19000000000000000000000000B'), 'OraDB19Home2_db01.example.com', 'oracle_home', 'db01.example.com', 'https://db01.example.com:3872/emd/main/', NULL);
INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME, HOST_NAME) VALUES
  (HEXTORAW('48520000000000000000000000000001'), 'hr', 'oracle_database', 'HR database', 'db01.example.com');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('48520000000000000000000000000001'), 'SID', 'hr'), (HEXTORAW('48520000000000000000000000000001'), 'Port', '1521'),
  (HEXTORAW('48520000000000000000000000000001'), 'OracleHome', '/u01/app/oracle/product/19c/dbhome_2');
INSERT INTO GC$ASSOC_INSTANCES (ASSOC_TYPE, SOURCE_ME_GUID, DEST_ME_GUID) VALUES ('installed_at', HEXTORAW('48520000000000000000000000000001'), HEXTORAW('0AD0B19000000000000000000000000B'));
INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE, TARGET_NAME) VALUES ('4852000000000000000000000000C001', NULL, 'DBCredsMonitoring', 'DBCreds', 'oracle_database', 'hr');
INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES ('4852000000000000000000000000C001', 'DBUserName', 'dbsnmp'),
  ('4852000000000000000000000000C001', 'DBPassword', 'dbsnmp-secret'), ('4852000000000000000000000000C001', 'DBRole', 'NORMAL');
INSERT INTO MGMT_PREFERRED_CREDENTIALS (EM_USER, TARGET_TYPE, TARGET_NAME, CRED_SET_NAME, CRED_GUID) VALUES (NULL, 'oracle_database', 'hr', 'DBCredsMonitoring', '4852000000000000000000000000C001');
-- The cluster crs1, recorded on db01, its has target (internal_contains), the SCAN-less listener and the ASM instance of its Grid home.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME, EMD_URL) VALUES
  (HEXTORAW('C1000000000000000000000000000001'), 'crs1', 'cluster', 'db01.example.com', 'https://db01.example.com:3872/emd/main/'),
  (HEXTORAW('C1000000000000000000000000000002'), 'has_db01.example.com', 'has', 'db01.example.com', 'https://db01.example.com:3872/emd/main/'),
  (HEXTORAW('C1000000000000000000000000000003'), 'LISTENER_db01.example.com', 'oracle_listener', 'db01.example.com', 'https://db01.example.com:3872/emd/main/'),
  (HEXTORAW('C1000000000000000000000000000004'), '+ASM_db01.example.com', 'osm_instance', 'db01.example.com', 'https://db01.example.com:3872/emd/main/');
INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME, HOST_NAME) VALUES
  (HEXTORAW('C1000000000000000000000000000001'), 'crs1', 'cluster', 'crs1', 'db01.example.com'),
  (HEXTORAW('C1000000000000000000000000000002'), 'has_db01.example.com', 'has', 'has_db01.example.com', 'db01.example.com'),
  (HEXTORAW('C1000000000000000000000000000003'), 'LISTENER_db01.example.com', 'oracle_listener', 'LISTENER_db01.example.com', 'db01.example.com'),
  (HEXTORAW('C1000000000000000000000000000004'), '+ASM_db01.example.com', 'osm_instance', '+ASM_db01.example.com', 'db01.example.com');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('C1000000000000000000000000000001'), 'OracleHome', '/u01/app/19.0.0/grid'), (HEXTORAW('C1000000000000000000000000000002'), 'OracleHome', '/u01/app/19.0.0/grid'),
  (HEXTORAW('C1000000000000000000000000000003'), 'OracleHome', '/u01/app/19.0.0/grid'), (HEXTORAW('C1000000000000000000000000000003'), 'ListenerOraDir', '/u01/app/19.0.0/grid/network/admin'),
  (HEXTORAW('C1000000000000000000000000000004'), 'OracleHome', '/u01/app/19.0.0/grid');
INSERT INTO MGMT$TARGET_PROPERTIES (TARGET_GUID, TARGET_NAME, TARGET_TYPE, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('C1000000000000000000000000000001'), 'crs1', 'cluster', 'OracleHome', '/u01/app/19.0.0/grid'),
  (HEXTORAW('C1000000000000000000000000000002'), 'has_db01.example.com', 'has', 'OracleHome', '/u01/app/19.0.0/grid'),
  (HEXTORAW('C1000000000000000000000000000003'), 'LISTENER_db01.example.com', 'oracle_listener', 'OracleHome', '/u01/app/19.0.0/grid'),
  (HEXTORAW('C1000000000000000000000000000003'), 'LISTENER_db01.example.com', 'oracle_listener', 'ListenerOraDir', '/u01/app/19.0.0/grid/network/admin'),
  (HEXTORAW('C1000000000000000000000000000004'), '+ASM_db01.example.com', 'osm_instance', 'OracleHome', '/u01/app/19.0.0/grid');
INSERT INTO GC$ASSOC_INSTANCES (ASSOC_TYPE, SOURCE_ME_GUID, DEST_ME_GUID) VALUES ('internal_contains', HEXTORAW('C1000000000000000000000000000001'), HEXTORAW('C1000000000000000000000000000002'));
