package android.support.v4.b;

/** Shared empty arrays and array helpers of the maps o and p. */
class c {
    static final int[] a = new int[0];
    static final Object[] c = new Object[0];

    // Smallest array size that fills an allocation of a power of two bytes, for int elements.
    static int a(int need) {
        need *= 4;
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                need = (1 << i) - 12;
                break;
            }
        }
        return need / 4;
    }

    // Binary search over the first size entries; returns the index, or ~insertion point if absent.
    static int a(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
