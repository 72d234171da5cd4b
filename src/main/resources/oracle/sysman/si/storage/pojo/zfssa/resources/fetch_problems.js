// The active problems (faults) of the appliance.
printRecords(records('maintenance problems show'));
