-- The container database sales itself (with example/db-targets-pdb.sql and example/db-targets-pdb-status.sql), as the
-- verb that adds a pluggable database as a target reads it through its monitoring login: a 19c instance in the domain
-- example.com, its containers (the root, the seed and the pluggable database SALESPDB with its GUID) and SALESPDB's
-- service (area db-targets: pluggable databases). sales is SYSMAN's, as the PDB target added will be.
UPDATE MGMT_TARGETS SET OWNER = 'SYSMAN' WHERE TARGET_NAME = 'sales.example.com';
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, VERSION, HOST_NAME) VALUES (1, 'sales', 'OPEN', '19.0.0.0.0', 'db01.example.com');
INSERT INTO V$PARAMETER (NAME, VALUE) VALUES ('db_domain', 'example.com');
INSERT INTO V$CONTAINERS (CON_ID, DBID, NAME, OPEN_MODE, GUID, APPLICATION_ROOT, APPLICATION_PDB, APPLICATION_SEED, APPLICATION_ROOT_CON_ID) VALUES
  (1, 1234567890, 'CDB$ROOT', 'READ WRITE', HEXTORAW('0A1B2C3D4E5F60718293A4B5C6D7E801'), 'NO', 'NO', 'NO', NULL),
  (2, 2234567890, 'PDB$SEED', 'READ ONLY', HEXTORAW('0A1B2C3D4E5F60718293A4B5C6D7E802'), 'NO', 'NO', 'NO', NULL),
  (3, 3234567890, 'SALESPDB', 'READ WRITE', HEXTORAW('0A1B2C3D4E5F60718293A4B5C6D7E803'), 'NO', 'NO', 'NO', NULL);
INSERT INTO V$SERVICES (SERVICE_ID, NAME, NETWORK_NAME, PDB, CON_ID) VALUES (3, 'salespdb.example.com', 'salespdb.example.com', 'SALESPDB', 3);
