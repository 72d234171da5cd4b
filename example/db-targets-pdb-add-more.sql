-- A second pluggable database of the container sales (with example/db-targets-pdb.sql, example/db-targets-pdb-status.sql
-- and example/db-targets-pdb-add.sql): REPORTS, its container row and its service, which add_pdb adds on a later run of
-- a repository kept in a file (area db-targets: pluggable databases).
INSERT INTO V$CONTAINERS (CON_ID, DBID, NAME, OPEN_MODE, GUID, APPLICATION_ROOT, APPLICATION_PDB, APPLICATION_SEED, APPLICATION_ROOT_CON_ID) VALUES
  (4, 4234567890, 'REPORTS', 'READ WRITE', HEXTORAW('0A1B2C3D4E5F60718293A4B5C6D7E804'), 'NO', 'NO', 'NO', NULL);
INSERT INTO V$SERVICES (SERVICE_ID, NAME, NETWORK_NAME, PDB, CON_ID) VALUES (4, 'reports.example.com', 'reports.example.com', 'REPORTS', 4);
