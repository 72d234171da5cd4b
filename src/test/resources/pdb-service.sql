-- A service of its own for the pluggable database SALESPDB of sales, beside its default one (with
-- example/db-targets-pdb-add.sql).
INSERT INTO V$SERVICES (SERVICE_ID, NAME, NETWORK_NAME, PDB, CON_ID) VALUES (5, 'sales_app.example.com', 'sales_app.example.com', 'SALESPDB', 3);
