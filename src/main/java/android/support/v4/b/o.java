/*
 * Maps keys to values in two parallel arrays: f_2 holds one hash per entry, and g holds that
 * entry's key at 2i and its value at 2i+1, with h entries in use. Lookups take a start index from
 * c.a and then scan the neighbouring slots that carry the same hash, since different keys can
 * share one. A negative result is the complement of the slot where put inserts. Growth and
 * shrinking go through e, which reuses capacity-4 and capacity-8 arrays from two static chains
 * under the a.class lock.
 */
package android.support.v4.b;

import java.util.Map;

public class o {
    /**
     * Chain of spare arrays for capacity 4: slot 0 of each links to the next array, slot 1 holds
     * its hash array, and c_2 counts them up to 10.
     */
    static Object[] b;
    static int c_2;
    /**
     * The same kind of chain for capacity 8, counted by e.
     */
    static Object[] d;
    static int e;
    int[] f_2;
    Object[] g;
    int h;

    /**
     * New instances start on the static arrays c.a and c.c instead of allocating, until e replaces
     * them when the map grows.
     */
    public o() {
        this.f_2 = c.a;
        this.g = c.c;
        this.h = 0;
    }

    // Returns the arrays to the shared caches (size 4 and 8 only) for later reuse.
    private static void a(int[] hashes, Object[] array, int size) {
        if (hashes.length == 8) {
            synchronized (a.class) {
                if (e < 10) {
                    array[0] = d;
                    array[1] = hashes;
                    // Slots 2 to 2*size-1 held keys and values and are nulled so the chain keeps
                    // no entry alive; for example, size 3 clears slots 5 down to 2. Slots 0 and 1
                    // are then taken for the link and the hash array.
                    for (int i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    d = array;
                    e++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (a.class) {
                if (c_2 < 10) {
                    array[0] = b;
                    array[1] = hashes;
                    int i = (size << 1) - 1;
                    while (i >= 2) {
                        array[i] = null;
                        i--;
                    }
                    b = array;
                    c_2++;
                }
            }
        }
    }

    /**
     * Installs arrays of the given capacity but copies nothing. For 4 or 8 it pops the head of the
     * matching chain and takes the hash array from its slot 1. Otherwise, or when that chain is
     * empty, it allocates a hash array of size and an Object array twice as long. Callers keep the
     * old arrays and copy the entries themselves.
     */
    private void e(int size) {
        if (size == 8) {
            synchronized (a.class) {
                if (d != null) {
                    Object[] cached = d;
                    this.g = cached;
                    d = (Object[]) cached[0];
                    this.f_2 = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    e--;
                    return;
                }
            }
        }
        if (size == 4) {
            synchronized (a.class) {
                if (b != null) {
                    Object[] cached = b;
                    this.g = cached;
                    b = (Object[]) cached[0];
                    this.f_2 = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    c_2--;
                    return;
                }
            }
        }
        this.f_2 = new int[size];
        Object[] array = new Object[(size << 1)];
        this.g = array;
    }

    /**
     * Finds the null key, which put stores under hash 0. If the slot at c.a's index holds another
     * key, it scans right and then left through the run of hash-0 entries. It returns the match,
     * -1 for an empty map, or ~end, where end is the slot after the run.
     */
    int a() {
        int size = this.h;
        if (size == 0) {
            return -1;
        }
        int index = c.a(this.f_2, size, 0);
        if (index < 0 || this.g[index << 1] == null) {
            return index;
        }
        int end = index + 1;
        while (end < size && this.f_2[end] == 0) {
            if (this.g[end << 1] == null) {
                return end;
            }
            end++;
        }
        index--;
        while (index >= 0 && this.f_2[index] == 0) {
            if (this.g[index << 1] == null) {
                return index;
            }
            index--;
        }
        // Example: hash-0 entries at 3 and 4 with no null key give end 5 and a result of -6, so
        // put inserts at ~(-6) = 5, after the run.
        return ~end;
    }

    /**
     * Null keys take their own path because they have no hashCode; both paths return 0 or more on
     * a hit and a negative value otherwise.
     */
    public int a(Object key) {
        return key == null ? a() : a(key, key.hashCode());
    }

    int a(Object key, int hash) {
        int size = this.h;
        if (size == 0) {
            return -1;
        }
        int index = c.a(this.f_2, size, hash);
        // The wanted key may sit elsewhere in the run of equal hashes, so both directions are
        // checked with equals before a miss is reported.
        if (index >= 0 && !key.equals(this.g[index << 1])) {
            int end = index + 1;
            while (end < size && this.f_2[end] == hash) {
                if (key.equals(this.g[end << 1])) {
                    return end;
                }
                end++;
            }
            index--;
            while (index >= 0 && this.f_2[index] == hash) {
                if (key.equals(this.g[index << 1])) {
                    return index;
                }
                index--;
            }
            return ~end;
        }
        return index;
    }

    public Object a(int index, Object value) {
        // Entry 3, for example, keeps its value at g[7].
        int valueIndex = (index << 1) + 1;
        Object old = this.g[valueIndex];
        this.g[valueIndex] = value;
        return old;
    }

    /**
     * Only grows: the h live entries are copied into arrays from e, and the old arrays go to the
     * cache, which keeps them only if their hash array has length 4 or 8.
     */
    public void a(int capacity) {
        if (this.f_2.length < capacity) {
            int[] oldHashes = this.f_2;
            Object[] oldArray = this.g;
            e(capacity);
            if (this.h > 0) {
                System.arraycopy(oldHashes, 0, this.f_2, 0, this.h);
                System.arraycopy(oldArray, 0, this.g, 0, this.h << 1);
            }
            a(oldHashes, oldArray, this.h);
        }
    }

    /**
     * Scans only the odd slots of g and maps a match back to its entry with i >> 1, so g[5] is
     * entry 2; null is matched by ==, anything else by equals.
     */
    int b(Object value) {
        int end = this.h * 2;
        Object[] array = this.g;
        int i;
        if (value == null) {
            for (i = 1; i < end; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (i = 1; i < end; i += 2) {
                if (value.equals(array[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    public Object b(int index) {
        return this.g[index << 1];
    }

    public Object c(int index) {
        return this.g[(index << 1) + 1];
    }

    public void clear() {
        if (this.h != 0) {
            a(this.f_2, this.g, this.h);
            this.f_2 = c.a;
            this.g = c.c;
            this.h = 0;
        }
    }

    public boolean containsKey(Object key) {
        return a(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return b(value) >= 0;
    }

    /**
     * Removes entry index and returns its value. With one entry or fewer, the map resets. If
     * capacity is 8 or less, or the map is at least a third full, later entries shift down in
     * place. Otherwise it shrinks into new arrays, copying around the gap.
     */
    public Object d(int index) {
        int newCapacity = 8;
        Object old = this.g[(index << 1) + 1];
        if (this.h <= 1) {
            a(this.f_2, this.g, this.h);
            this.f_2 = c.a;
            this.g = c.c;
            this.h = 0;
        } else if (this.f_2.length <= 8 || this.h >= this.f_2.length / 3) {
            this.h--;
            if (index < this.h) {
                System.arraycopy(this.f_2, index + 1, this.f_2, index, this.h - index);
                System.arraycopy(this.g, (index + 1) << 1, this.g, index << 1, (this.h - index) << 1);
            }
            this.g[this.h << 1] = null;
            this.g[(this.h << 1) + 1] = null;
        } else {
            // The shrink size uses h before the decrement. For example, 10 entries in arrays of 48
            // gives 10 < 16, so the new capacity is 10 + 5 = 15.
            if (this.h > 8) {
                newCapacity = this.h + (this.h >> 1);
            }
            int[] oldHashes = this.f_2;
            Object[] oldArray = this.g;
            e(newCapacity);
            this.h--;
            if (index > 0) {
                System.arraycopy(oldHashes, 0, this.f_2, 0, index);
                System.arraycopy(oldArray, 0, this.g, 0, index << 1);
            }
            if (index < this.h) {
                System.arraycopy(oldHashes, index + 1, this.f_2, index, this.h - index);
                System.arraycopy(oldArray, (index + 1) << 1, this.g, index << 1, (this.h - index) << 1);
            }
        }
        return old;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal to any Map of the same size in which each key maps to an equal value. A null value
        // also needs containsKey, because get returns null for a missing key too. A
        // NullPointerException or ClassCastException from the other map counts as unequal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (size() != map.size()) {
            return false;
        }
        int i = 0;
        while (i < this.h) {
            try {
                Object key = b(i);
                Object value = c(i);
                Object otherValue = map.get(key);
                if (value == null) {
                    if (otherValue != null || !map.containsKey(key)) {
                        return false;
                    }
                } else if (!value.equals(otherValue)) {
                    return false;
                }
                i++;
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e2) {
                return false;
            }
        }
        return true;
    }

    public Object get(Object key) {
        int index = a(key);
        return index >= 0 ? this.g[(index << 1) + 1] : null;
    }

    @Override
    public int hashCode() {
        // Sums value hash XOR stored key hash, the per-entry formula java.util.Map uses, so entry
        // order does not matter; a null value adds just the key's hash.
        int[] hashes = this.f_2;
        Object[] array = this.g;
        int size = this.h;
        int valueIndex = 1;
        int index = 0;
        int result = 0;
        while (index < size) {
            int hashCode;
            Object value = array[valueIndex];
            int hash = hashes[index];
            if (value == null) {
                hashCode = 0;
            } else {
                hashCode = value.hashCode();
            }
            result += hashCode ^ hash;
            index++;
            valueIndex += 2;
        }
        return result;
    }

    public boolean isEmpty() {
        return this.h <= 0;
    }

    /**
     * A hit replaces the value and returns the old one. A miss inserts at ~index, growing first
     * when full: to 4 below 4 entries, to 8 from 4 to 7, else to 1.5 times h (12 becomes 18). Null
     * is returned.
     */
    public Object put(Object key, Object value) {
        int hash;
        int capacity = 8;
        int index;
        if (key == null) {
            index = a();
            hash = 0;
        } else {
            hash = key.hashCode();
            index = a(key, hash);
        }
        if (index >= 0) {
            index = (index << 1) + 1;
            Object old = this.g[index];
            this.g[index] = value;
            return old;
        }
        index = ~index;
        if (this.h >= this.f_2.length) {
            if (this.h >= 8) {
                capacity = this.h + (this.h >> 1);
            } else if (this.h < 4) {
                capacity = 4;
            }
            int[] oldHashes = this.f_2;
            Object[] oldArray = this.g;
            e(capacity);
            if (this.f_2.length > 0) {
                // The old arrays are full here, since h equals their length, so copying their
                // whole length copies exactly the live entries.
                System.arraycopy(oldHashes, 0, this.f_2, 0, oldHashes.length);
                System.arraycopy(oldArray, 0, this.g, 0, oldArray.length);
            }
            a(oldHashes, oldArray, this.h);
        }
        if (index < this.h) {
            System.arraycopy(this.f_2, index, this.f_2, index + 1, this.h - index);
            System.arraycopy(this.g, index << 1, this.g, (index + 1) << 1, (this.h - index) << 1);
        }
        this.f_2[index] = hash;
        this.g[index << 1] = key;
        this.g[(index << 1) + 1] = value;
        this.h++;
        return null;
    }

    public Object remove(Object key) {
        int index = a(key);
        return index >= 0 ? d(index) : null;
    }

    public int size() {
        return this.h;
    }

    /**
     * A key or value that is this map prints as (this Map), because appending it would call this
     * toString again without end.
     */
    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder stringBuilder = new StringBuilder(this.h * 28);
        stringBuilder.append('{');
        for (int i = 0; i < this.h; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            Object entry = b(i);
            if (entry != this) {
                stringBuilder.append(entry);
            } else {
                stringBuilder.append("(this Map)");
            }
            stringBuilder.append('=');
            entry = c(i);
            if (entry != this) {
                stringBuilder.append(entry);
            } else {
                stringBuilder.append("(this Map)");
            }
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
