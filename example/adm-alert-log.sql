-- The alert log content page's database: sales on its host db01.example.com, monitored by the host's agent, up
-- (MGMT_CURRENT_AVAILABILITY 1), with its Oracle home and SID; the page reads the log through the agent.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL, TIMEZONE_REGION, HOST_NAME, TYPE_META_VER) VALUES
  (HEXTORAW('A1E27000000000000000000000000001'), 'sales', 'oracle_database', 'https://db01.example.com:3872/emd/main/', 'UTC', 'db01.example.com', '19.1'),
  (HEXTORAW('A1E27000000000000000000000000002'), 'db01.example.com', 'host', 'https://db01.example.com:3872/emd/main/', 'UTC', 'db01.example.com', '19.1');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('A1E27000000000000000000000000001'), 'OracleHome', '/u01/app/oracle/product/19c/dbhome_1'),
  (HEXTORAW('A1E27000000000000000000000000001'), 'SID', 'sales');
INSERT INTO MGMT_CURRENT_AVAILABILITY (TARGET_GUID, CURRENT_STATUS) VALUES (HEXTORAW('A1E27000000000000000000000000001'), 1);
