// The cluster's resources and their owners.
printRecords(records('configuration cluster resources show'));
