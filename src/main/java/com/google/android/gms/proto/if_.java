/*
 * Holds scalar fields, an int array, two string arrays and one string, with the same reset, write,
 * size, read and compare cycle as the sibling classes. Unlike in id, the int array c accepts any
 * value. Reading appends to the existing arrays, so parsing into a non-empty instance extends c, d
 * and f. g defaults to "" and is written only when non-empty. Null elements inside the string
 * arrays are skipped both when writing and when sizing, so the computed size stays equal to what
 * is written.
 */
package com.google.android.gms.proto;

public final class if_ extends iv {

    public int a;
    public long b;
    public int[] c;
    public String[] d;
    public long e;
    public String[] f;
    public String g;

    public if_() {
        b();
    }

    public if_ b() {
        a = 0;
        b = 0;
        c = iy.a;
        d = iy.f;
        e = 0;
        f = iy.f;
        // g starts as "" rather than null. a(io) and a() call g.equals directly, so g must be
        // non-null whenever either of them runs.
        g = "";
        V = -1;
        return this;
    }

    @Override
    public void a(io output) throws io.a_2 {
        if (a != 0) {
            output.a(1, a);
        }
        if (b != 0) {
            output.b(2, b);
        }
        if (c != null && c.length > 0) {
            for (int i = 0; i < c.length; i++) {
                output.a(3, c[i]);
            }
        }
        if (d != null && d.length > 0) {
            for (int i = 0; i < d.length; i++) {
                // Null elements are skipped, so d may hold nulls without producing entries for
                // them.
                String element = d[i];
                if (element != null) {
                    output.a(4, element);
                }
            }
        }
        if (e != 0) {
            output.b(5, e);
        }
        if (f != null && f.length > 0) {
            for (int i = 0; i < f.length; i++) {
                String element = f[i];
                if (element != null) {
                    output.a(6, element);
                }
            }
        }
        if (!g.equals("")) {
            output.a(7, g);
        }
        super.a(output);
    }

    @Override
    protected int a() {
        int dataCount;
        int dataSize;
        int i;
        String element;
        int size = super.a();
        if (a != 0) {
            size += io.b(1, a);
        }
        if (b != 0) {
            size += io.d(2, b);
        }
        if (c != null && c.length > 0) {
            dataSize = 0;
            for (i = 0; i < c.length; i++) {
                dataSize += io.b(c[i]);
            }
            size = (size + dataSize) + (c.length * 1);
        }
        // dataCount counts only non-null elements, so the one tag byte per entry matches what
        // a(io) actually writes. For example, {"x", null} adds one tag byte plus the size of "x".
        if (d != null && d.length > 0) {
            dataCount = 0;
            dataSize = 0;
            for (i = 0; i < d.length; i++) {
                element = d[i];
                if (element != null) {
                    dataCount++;
                    dataSize += io.b(element);
                }
            }
            size = (size + dataSize) + (dataCount * 1);
        }
        if (e != 0) {
            size += io.d(5, e);
        }
        if (f != null && f.length > 0) {
            dataCount = 0;
            dataSize = 0;
            for (i = 0; i < f.length; i++) {
                element = f[i];
                if (element != null) {
                    dataCount++;
                    dataSize += io.b(element);
                }
            }
            size = (size + dataSize) + (dataCount * 1);
        }
        if (!g.equals("")) {
            size += io.b(7, g);
        }
        return size;
    }

    public if_ a(in input) {
        int tag;
        while (true) {
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    int value = input.g();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            a = value;
                            break;
                    }
                    break;
                }
                case 16:
                    b = input.f();
                    break;
                case 24: {
                    // The array grows by arrayLength slots after the existing elements. The loop
                    // reads a value and then the next tag for every slot but the last. The last
                    // value is read after the loop, so no tag beyond the run is consumed.
                    int arrayLength = iy.b(input, 24);
                    int dataSize = c == null ? 0 : c.length;
                    int[] data = new int[(arrayLength + dataSize)];
                    if (dataSize != 0) {
                        System.arraycopy(c, 0, data, 0, dataSize);
                    }
                    while (dataSize < data.length - 1) {
                        data[dataSize] = input.g();
                        input.a();
                        dataSize++;
                    }
                    data[dataSize] = input.g();
                    c = data;
                    break;
                }
                case 26: {
                    // packed: count the values, rewind, then read them
                    int dataLimit = input.c(input.l());
                    int startPos = input.r();
                    int dataCount = 0;
                    while (input.p() > 0) {
                        input.g();
                        dataCount++;
                    }
                    // Rewinding to startPos lets the second pass read the same dataCount values
                    // into an array sized exactly for them.
                    input.e(startPos);
                    int dataSize = c == null ? 0 : c.length;
                    int[] data = new int[(dataCount + dataSize)];
                    if (dataSize != 0) {
                        System.arraycopy(c, 0, data, 0, dataSize);
                    }
                    while (dataSize < data.length) {
                        data[dataSize] = input.g();
                        dataSize++;
                    }
                    c = data;
                    // Hands back the saved limit so reading resumes after the packed block.
                    input.d(dataLimit);
                    break;
                }
                case 34: {
                    // Field-4 strings follow the same append scheme as tag 24, with input.i()
                    // reading each element.
                    int arrayLength = iy.b(input, 34);
                    int dataSize = d == null ? 0 : d.length;
                    String[] data = new String[(arrayLength + dataSize)];
                    if (dataSize != 0) {
                        System.arraycopy(d, 0, data, 0, dataSize);
                    }
                    while (dataSize < data.length - 1) {
                        data[dataSize] = input.i();
                        input.a();
                        dataSize++;
                    }
                    data[dataSize] = input.i();
                    d = data;
                    break;
                }
                case 40:
                    e = input.f();
                    break;
                case 50: {
                    // Same pattern for field 6 into f. Here dataCount is the write position,
                    // starting at the old length.
                    int arrayLength = iy.b(input, 50);
                    int dataCount = f == null ? 0 : f.length;
                    String[] data = new String[(arrayLength + dataCount)];
                    if (dataCount != 0) {
                        System.arraycopy(f, 0, data, 0, dataCount);
                    }
                    while (dataCount < data.length - 1) {
                        data[dataCount] = input.i();
                        input.a();
                        dataCount++;
                    }
                    data[dataCount] = input.i();
                    f = data;
                    break;
                }
                // A later tag 58 simply overwrites g, so strings are not accumulated.
                case 58:
                    g = input.i();
                    break;
                default:
                    if (!iy.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public iv b(in input) {
        return a(input);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o != this) {
            if (!(o instanceof if_)) {
                equal = false;
            } else {
                if_ rec = (if_) o;
                if (a != rec.a) {
                    equal = false;
                } else if (b != rec.b) {
                    equal = false;
                } else if (!it.a(c, rec.c)) {
                    equal = false;
                } else if (!it.a(d, rec.d)) {
                    equal = false;
                } else if (e != rec.e) {
                    equal = false;
                } else if (!it.a(f, rec.f)) {
                    equal = false;
                } else if (g == null) {
                    if (rec.g != null) {
                        equal = false;
                    }
                } else if (!g.equals(rec.g)) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Folds each field in with factor 31 after the class-name hash plus 527. Arrays go through
        // it.a, and a null g contributes 0.
        return (((((((getClass().getName().hashCode() + 527) * 31
                + a) * 31
                + (int) (b ^ (b >>> 32))) * 31
                + it.a(c)) * 31
                + it.a(d)) * 31
                + (int) (e ^ (e >>> 32))) * 31
                + it.a(f)) * 31 + (g == null ? 0 : g.hashCode());
    }
}
