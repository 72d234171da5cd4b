-- The address of the container database sales (with example/db-targets-pdb.sql), through which
-- the PDB status verb opens or closes its pluggable databases (area db-targets: pluggable databases).
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('C1'), 'MachineName', 'db01.example.com');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('C1'), 'Port', '1521');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('C1'), 'ServiceName', 'sales.example.com');
-- The monitoring credential of sales (the credential set DBCredsMonitoring), with which the verbs that add or rename a
-- pluggable database connect to the container.
INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE, TARGET_NAME, CRED_DESCRIPTION) VALUES
  ('50DB0000000000000000000000000C01', 'SYSMAN', 'SALES_MONITORING', 'DBCreds', 'oracle_database', 'sales.example.com', 'monitoring user of sales');
INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES
  ('50DB0000000000000000000000000C01', 'DBUserName', 'dbsnmp'), ('50DB0000000000000000000000000C01', 'DBPassword', 'dbsnmp-secret'),
  ('50DB0000000000000000000000000C01', 'DBRole', 'NORMAL');
INSERT INTO MGMT_PREFERRED_CREDENTIALS (EM_USER, TARGET_TYPE, TARGET_NAME, CRED_SET_NAME, CRED_GUID) VALUES
  (NULL, 'oracle_database', 'sales.example.com', 'DBCredsMonitoring', '50DB0000000000000000000000000C01');
