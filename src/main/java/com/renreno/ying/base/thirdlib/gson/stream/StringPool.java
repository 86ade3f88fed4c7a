package com.renreno.ying.base.thirdlib.gson.stream;

/**
 * Gives back one shared String per hash slot, so repeated runs of the same chars reuse an instance
 * instead of allocating new copies. get hashes the chars the way String.hashCode does, spreads the
 * bits, and masks them to one of 512 slots. A matching entry is returned; anything else is
 * replaced by a new String.
 */
final class StringPool {
    private final String[] pool;

    public StringPool() {
        // The size must stay a power of two, because get picks a slot with a mask of length - 1.
        this.pool = new String[512];
    }

    public String get(char[] array, int start, int length) {
        int i;
        int hashCode = 0;
        int index = start;
        while (index < start + length) {
            hashCode = (hashCode * 31) + array[index];
            index++;
        }
        // spread the hash bits and map them to a slot in the pool
        index = (hashCode ^ (hashCode >>> 20)) ^ (hashCode >>> 12);
        index = (index ^ (index >>> 7)) ^ (index >>> 4);
        index &= this.pool.length - 1;
        String result = this.pool[index];
        // An empty slot or a different length falls through to a new String. A char mismatch also
        // replaces the slot, so each slot holds only its latest string.
        if (result != null && result.length() == length) {
            i = 0;
            while (i < length) {
                if (result.charAt(i) != array[start + i]) {
                    result = new String(array, start, length);
                    this.pool[index] = result;
                    return result;
                }
                i++;
            }
            return result;
        }
        result = new String(array, start, length);
        this.pool[index] = result;
        return result;
    }
}
