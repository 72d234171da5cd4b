// The controller's chassis.
printRecords(records('maintenance hardware controller show'));
