-- The user's rows for the cloud SQL executor (oracle.omc.db.sql.QueryResource, README "Cloud database SQL executor"):
-- the cloud database salesdb (meId 5A1E5DB0...01), its address and its REST-enabled SQL endpoint (ORDS, served by the
-- platform's stand-in at /platform/ords of the start, on port 8181: -Dconsole.rest.port=8181), the ORDS credential the
-- SQL executor logs in with (<meId>_dbperf_ords), the manage privilege of tenant1.jdoe on it, and two of its parameters.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('5A1E5DB0000000000000000000000001'), 'salesdb', 'omc_oracle_db');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('5A1E5DB0000000000000000000000001'), 'MachineName', 'db01.example.com'),
  (HEXTORAW('5A1E5DB0000000000000000000000001'), 'Port', '1521'),
  (HEXTORAW('5A1E5DB0000000000000000000000001'), 'SID', 'sales'),
  (HEXTORAW('5A1E5DB0000000000000000000000001'), 'omc_ords_url', 'http://localhost:8181/platform/ords');
INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE, TARGET_NAME, CRED_DESCRIPTION) VALUES
  ('C5A1E5DB000000000000000000000001', NULL, '5A1E5DB0000000000000000000000001_dbperf_ords', 'BasicAuth', 'omc_oracle_db', 'salesdb', 'ORDS login of salesdb');
INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES
  ('C5A1E5DB000000000000000000000001', 'username', 'DBPERF'), ('C5A1E5DB000000000000000000000001', 'password', 'perf_pw1');
INSERT INTO MGMT_PRIV_GRANTS (GRANTEE, PRIV_NAME, GUID) VALUES ('tenant1.jdoe', 'manage', '5A1E5DB0000000000000000000000001');
INSERT INTO V$PARAMETER (NAME, VALUE) VALUES ('db_block_size', '8192'), ('processes', '300');
