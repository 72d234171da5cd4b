// The controller's service processor: its MAC and IP address.
printRecords(records('maintenance hardware controller sp show'));
