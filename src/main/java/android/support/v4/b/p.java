/*
 * Maps int keys in c_2 to values in d, with e entries in use. A value equal to the static sentinel
 * a marks a deleted slot, and b records that such slots may exist. Reads through a(int), b() and
 * b(int) call d() first when b is set, so their indices refer to packed entries.
 */
package android.support.v4.b;

public class p implements Cloneable {
    private static final Object a;
    private boolean b;
    private int[] c_2;
    private int e;
    private Object[] d;

    static {
        a = new Object();
    }

    public p() {
        this(10);
    }

    public p(int capacity) {
        this.b = false;
        if (capacity == 0) {
            this.c_2 = c.a;
            this.d = c.c;
        } else {
            capacity = c.a(capacity);
            this.c_2 = new int[capacity];
            this.d = new Object[capacity];
        }
        this.e = 0;
    }

    // Removes the entries marked as deleted and packs the remaining ones.
    private void d() {
        int size = this.e;
        int[] keys = this.c_2;
        Object[] values = this.d;
        int newSize = 0;
        for (int i = 0; i < size; i++) {
            Object value = values[i];
            if (value != a) {
                // Live entries move down in order and the old value slot is nulled; for example,
                // values [x, a, y] with e 3 become [x, y] with e 2.
                if (i != newSize) {
                    keys[newSize] = keys[i];
                    values[newSize] = value;
                    values[i] = null;
                }
                newSize++;
            }
        }
        this.b = false;
        this.e = newSize;
    }

    public int a(int index) {
        if (this.b) {
            d();
        }
        return this.c_2[index];
    }

    /**
     * Both arrays are cloned so the copy shares no storage with this one, while b and e come over
     * with super.clone, deleted slots included. p is Cloneable, so the catch is not reached.
     */
    public p a() {
        p copy = null;
        try {
            copy = (p) super.clone();
            copy.c_2 = (int[]) this.c_2.clone();
            copy.d = (Object[]) this.d.clone();
        } catch (CloneNotSupportedException e) {
        }
        return copy;
    }

    public int b() {
        if (this.b) {
            d();
        }
        return this.e;
    }

    public Object b(int index) {
        if (this.b) {
            d();
        }
        return this.d[index];
    }

    /**
     * Clears only the value slots; the keys remain but lie beyond the new count of 0.
     */
    public void c() {
        int size = this.e;
        Object[] values = this.d;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        this.e = 0;
        this.b = false;
    }

    @Override
    public Object clone() {
        return a();
    }

    @Override
    public String toString() {
        if (b() <= 0) {
            return "{}";
        }
        StringBuilder stringBuilder = new StringBuilder(this.e * 28);
        stringBuilder.append('{');
        for (int i = 0; i < this.e; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(a(i));
            stringBuilder.append('=');
            Object value = b(i);
            if (value != this) {
                stringBuilder.append(value);
            } else {
                stringBuilder.append("(this Map)");
            }
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
