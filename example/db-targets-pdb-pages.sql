-- The container database sales (with example/db-targets-pdb.sql and example/db-targets-pdb-status.sql) as the pluggable
-- database pages read it (area db-targets: pluggable databases): a 19c container database that is up, its root and its
-- PDBs HR (open read write) and PAYROLL (mounted) as targets with their names, services and status, SYSMAN's preferred
-- normal credential for it, and the container itself: its instance, containers, PDBs' open modes and services.
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('C1'), 'CDB', 'YES'), (HEXTORAW('C1'), 'DBVersion', '19.0.0.0.0');
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('5030'), 'sales.example.com_CDBROOT', 'oracle_pdb');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('5030'), 'Name', 'CDB$ROOT'), (HEXTORAW('5030'), 'IS_ROOT', 'YES'), (HEXTORAW('5030'), 'ServiceName', 'sales.example.com'),
  (HEXTORAW('5031'), 'ServiceName', 'hr.example.com'), (HEXTORAW('5032'), 'ServiceName', 'payroll.example.com');
INSERT INTO GC$ASSOC_INSTANCES (ASSOC_TYPE, SOURCE_ME_GUID, DEST_ME_GUID) VALUES ('app_composite_contains', HEXTORAW('C1'), HEXTORAW('5030'));
INSERT INTO MGMT_CURRENT_AVAILABILITY (TARGET_GUID, CURRENT_STATUS) VALUES
  (HEXTORAW('C1'), 1), (HEXTORAW('5030'), 1), (HEXTORAW('5031'), 1), (HEXTORAW('5032'), 0);
INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE, TARGET_NAME, CRED_DESCRIPTION) VALUES
  ('50DB0000000000000000000000000C02', 'SYSMAN', 'SALES_ADMIN', 'DBCreds', 'oracle_database', 'sales.example.com', 'administrator of sales');
INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES
  ('50DB0000000000000000000000000C02', 'DBUserName', 'salesadm'), ('50DB0000000000000000000000000C02', 'DBPassword', 'salesadm-secret'),
  ('50DB0000000000000000000000000C02', 'DBRole', 'NORMAL');
INSERT INTO MGMT_PREFERRED_CREDENTIALS (EM_USER, TARGET_TYPE, TARGET_NAME, CRED_SET_NAME, CRED_GUID) VALUES
  ('SYSMAN', 'oracle_database', 'sales.example.com', 'DBCredsNormal', '50DB0000000000000000000000000C02');
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, VERSION, HOST_NAME) VALUES (1, 'sales', 'OPEN', '19.0.0.0.0', 'db01.example.com');
INSERT INTO V$CONTAINERS (CON_ID, DBID, NAME, OPEN_MODE) VALUES
  (1, 1234567890, 'CDB$ROOT', 'READ WRITE'), (2, 2234567890, 'PDB$SEED', 'READ ONLY'),
  (3, 3234567890, 'HR', 'READ WRITE'), (4, 4234567890, 'PAYROLL', 'MOUNTED');
INSERT INTO V$PDBS (CON_ID, DBID, NAME, OPEN_MODE) VALUES
  (2, 2234567890, 'PDB$SEED', 'READ ONLY'), (3, 3234567890, 'HR', 'READ WRITE'), (4, 4234567890, 'PAYROLL', 'MOUNTED');
INSERT INTO V$SERVICES (SERVICE_ID, NAME, NETWORK_NAME, PDB, CON_ID) VALUES
  (1, 'sales.example.com', 'sales.example.com', 'CDB$ROOT', 1), (3, 'hr.example.com', 'hr.example.com', 'HR', 3),
  (4, 'payroll.example.com', 'payroll.example.com', 'PAYROLL', 4);
-- The database credential type of a PDB (the login page's credential region for a PDB chosen in its picker): user name,
-- password and role.
INSERT INTO MGMT_CRED_TYPE_COLUMNS (TARGET_TYPE, CRED_TYPE_NAME, COLUMN_NAME, DISPLAY_NAME, IS_KEY, IS_SENSITIVE, ALLOWED_VALUES) VALUES
  ('oracle_pdb', 'DBCreds', 'DBUserName', 'Username', 1, 0, NULL), ('oracle_pdb', 'DBCreds', 'DBPassword', 'Password', 0, 1, NULL),
  ('oracle_pdb', 'DBCreds', 'DBRole', 'Role', 0, 0, 'NORMAL=Normal,SYSDBA=SYSDBA');
