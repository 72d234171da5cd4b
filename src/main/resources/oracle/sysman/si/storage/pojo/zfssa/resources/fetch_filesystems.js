// The filesystems of the project args.project in the pool args.pool.
printRecords(records('shares select ' + args.project + ' filesystems show pool=' + args.pool));
