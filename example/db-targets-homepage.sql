-- The home page of the container database sales: its instance as the target database reports it,
-- its pluggable databases HR and PAYROLL with their latest storage metrics, and the CPU cores of
-- its instance (area db-targets: the database home page).
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, VERSION, HOST_NAME) VALUES (1, 'sales', 'OPEN', '19.0.0.0.0', 'db01.example.com');
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('C1'), 'sales.example.com', 'oracle_database');
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('5031'), 'sales.example.com_HR', 'oracle_pdb');
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('5032'), 'sales.example.com_PAYROLL', 'oracle_pdb');
INSERT INTO GC$ASSOC_INSTANCES (ASSOC_TYPE, SOURCE_ME_GUID, DEST_ME_GUID) VALUES ('app_composite_contains', HEXTORAW('C1'), HEXTORAW('5031'));
INSERT INTO GC$ASSOC_INSTANCES (ASSOC_TYPE, SOURCE_ME_GUID, DEST_ME_GUID) VALUES ('app_composite_contains', HEXTORAW('C1'), HEXTORAW('5032'));
-- tablespace allocation in MB of each PDB's tablespaces, collected lately; an old value of PAYROLL (five days ago) no longer counts
INSERT INTO GC_METRIC_VALUES_LATEST VALUES ('P1', 'sales.example.com_HR', 'oracle_pdb', 'tbspAllocation', 'spaceUsed', 3072, SYSDATE - 1/24);
INSERT INTO GC_METRIC_VALUES_LATEST VALUES ('P1', 'sales.example.com_HR', 'oracle_pdb', 'tbspAllocation', 'spaceUsed', 1024, SYSDATE - 1/24);
INSERT INTO GC_METRIC_VALUES_LATEST VALUES ('P1', 'sales.example.com_HR', 'oracle_pdb', 'tbspAllocation', 'spaceAllocated', 10240, SYSDATE - 1/24);
INSERT INTO GC_METRIC_VALUES_LATEST VALUES ('P2', 'sales.example.com_PAYROLL', 'oracle_pdb', 'tbspAllocation', 'spaceUsed', 512, SYSDATE - 1/24);
INSERT INTO GC_METRIC_VALUES_LATEST VALUES ('P2', 'sales.example.com_PAYROLL', 'oracle_pdb', 'tbspAllocation', 'spaceUsed', 9999, SYSDATE - 5);
INSERT INTO CM$DB_INSTANCE_CAGING_ECM (CM_TARGET_NAME, CM_TARGET_TYPE, NUM_CPU_CORES) VALUES ('sales.example.com', 'oracle_database', 8);
