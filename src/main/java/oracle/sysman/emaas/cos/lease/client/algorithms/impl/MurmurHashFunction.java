package oracle.sysman.emaas.cos.lease.client.algorithms.impl;

import java.nio.charset.StandardCharsets;

import oracle.sysman.emaas.cos.lease.client.algorithms.HashFunction;

/**
 * 32-bit MurmurHash3 (x86 variant, seed 0) of the UTF-8 bytes of the key. Every client computes
 * the same hash for a host, so all of them order the hosts alike.
 */
public class MurmurHashFunction implements HashFunction {

    private static final int C1 = 0xcc9e2d51;
    private static final int C2 = 0x1b873593;

    private final int seed;

    public MurmurHashFunction() {
        this(0);
    }

    public MurmurHashFunction(int seed) {
        this.seed = seed;
    }

    @Override
    public String algorithm() {
        return "murmur3_32";
    }

    @Override
    public int hash(String key) {
        byte[] data = key.getBytes(StandardCharsets.UTF_8);
        int h1 = seed;
        int len = data.length;
        int roundedEnd = len & 0xfffffffc;
        for (int i = 0; i < roundedEnd; i += 4) {
            int k1 = (data[i] & 0xff) | ((data[i + 1] & 0xff) << 8) | ((data[i + 2] & 0xff) << 16) | (data[i + 3] << 24);
            k1 *= C1;
            k1 = Integer.rotateLeft(k1, 15);
            k1 *= C2;
            h1 ^= k1;
            h1 = Integer.rotateLeft(h1, 13);
            h1 = h1 * 5 + 0xe6546b64;
        }
        int k1 = 0;
        switch (len & 0x03) {
            case 3:
                k1 = (data[roundedEnd + 2] & 0xff) << 16;
                // fall through
            case 2:
                k1 |= (data[roundedEnd + 1] & 0xff) << 8;
                // fall through
            case 1:
                k1 |= (data[roundedEnd] & 0xff);
                k1 *= C1;
                k1 = Integer.rotateLeft(k1, 15);
                k1 *= C2;
                h1 ^= k1;
                break;
            default:
                break;
        }
        h1 ^= len;
        h1 ^= h1 >>> 16;
        h1 *= 0x85ebca6b;
        h1 ^= h1 >>> 13;
        h1 *= 0xc2b2ae35;
        h1 ^= h1 >>> 16;
        return h1;
    }
}
