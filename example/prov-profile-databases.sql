-- prov: the user's databases for the database profile wizard: sales on host db01.example.com (its home and SID), hr on db02.example.com.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME) VALUES
  (HEXTORAW('53414C4553000000000000000000000A'), 'sales', 'oracle_database', 'db01.example.com'),
  (HEXTORAW('48520000000000000000000000000000'), 'hr', 'oracle_database', 'db02.example.com');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('53414C4553000000000000000000000A'), 'OracleHome', '/u01/app/oracle/product/19c'),
  (HEXTORAW('53414C4553000000000000000000000A'), 'SID', 'sales');
