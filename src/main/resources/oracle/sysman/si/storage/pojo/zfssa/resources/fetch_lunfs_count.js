// The number of LUNs and of filesystems of the pool args.pool.
printRow([records('shares luns show pool=' + args.pool).length, records('shares filesystems show pool=' + args.pool).length]);
