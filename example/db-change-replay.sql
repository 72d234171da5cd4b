-- The user's database replay task: task 1 replays the captured workload of the sales database, twice.
INSERT INTO gc_rat_tests (id, name, type, status, owner, location_type) VALUES (1, 'SALES_UPGRADE_TEST', 'DBReplayTest', 0, 'SYSMAN', 0);
INSERT INTO gc_rat_resources (id, name, description, type, status, owner, location_type)
  VALUES (11, 'SALES_PEAK_CAPTURE', 'Monday peak hour of the sales database', 'DBReplayWorkload', 2, 'SYSMAN', 0);
INSERT INTO gc_rat_test_resources (test_id, resource_id) VALUES (1, 11);
INSERT INTO gc_rat_resource_properties (resource_id, property_name, property_value) VALUES (11, 'TARGET_CAPTURE_NAME', 'PEAK_MONDAY');
INSERT INTO gc_rat_resource_properties (resource_id, property_name, property_value) VALUES (11, 'CAPTURE_ID', '7');
INSERT INTO gc_rat_trials (id, test_id, name, description, status, owner, location_type)
  VALUES (21, 1, 'REPLAY_19C', 'First replay on the upgraded copy', 2, 'SYSMAN', 0);
INSERT INTO gc_rat_trial_properties (trial_id, property_name, property_value) VALUES (21, 'REPLAY_TARGET_NAME', 'sales19');
INSERT INTO gc_rat_trial_properties (trial_id, property_name, property_value) VALUES (21, 'REPLAY_TARGET_TYPE', 'oracle_database');
INSERT INTO gc_rat_trial_properties (trial_id, property_name, property_value) VALUES (21, 'SYNCHRONIZATION', 'SCN');
INSERT INTO gc_rat_trials (id, test_id, name, description, status, owner, location_type)
  VALUES (22, 1, 'REPLAY_19C_TUNED', 'Replay after the optimizer settings', 1, 'SYSMAN', 0);
