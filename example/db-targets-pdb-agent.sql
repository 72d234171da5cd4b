-- The container database sales (with example/db-targets-pdb.sql, example/db-targets-pdb-status.sql and
-- example/db-targets-pdb-add.sql) held under the agent of its host db01.example.com, which monitors the PDBs add_pdb adds
-- too (area db-targets: pluggable databases).
UPDATE MGMT_TARGETS SET EMD_URL = 'https://db01.example.com:3872/emd/main/', HOST_NAME = 'db01.example.com' WHERE TARGET_NAME = 'sales.example.com';
