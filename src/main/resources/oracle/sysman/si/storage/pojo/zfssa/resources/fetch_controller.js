// The controller.
printRecords(records('maintenance hardware controller show'));
