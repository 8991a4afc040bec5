/*
 * Holds a string, an enum-like int that defaults to 1, three nested messages (hw, ik, ib) and two
 * string lists, and turns them into and out of tagged wire form. It extends ip<ih>, so unknown
 * tags go to super.a(input, tag), and b() also clears U. The static a(byte[]) passes a new
 * instance and the bytes to iv.a. Fields at their default, null messages and null list entries are
 * left out of both a() and a(io), which must stay in step.
 */
package com.google.android.gms.proto;

public final class ih extends ip<ih> {
    /**
     * Both a() and a(io) call equals on this field, so it must be non-null when they run; b() sets
     * it to the empty string.
     */
    public String a;
    /**
     * The default is 1, not 0. The reader accepts only 1 or 2.
     */
    public int b;
    public hw c;
    public String[] d;
    public String[] e;
    public ik f;
    public ib g;

    public ih() {
        b();
    }

    public static ih a(byte[] data) {
        return iv.a(new ih(), data);
    }

    @Override
    protected int a() {
        int i = 0;
        int size = super.a();
        if (!this.a.equals("")) {
            size += io.b(1, this.a);
        }
        if (this.b != 1) {
            size += io.b(2, this.b);
        }
        if (this.c != null) {
            size += io.c(3, this.c);
        }
        int dataSize;
        int k;
        String element;
        if (this.d != null && this.d.length > 0) {
            dataSize = 0;
            k = 0;
            // Null entries add nothing. Each non-null string adds its io.b size plus one tag byte,
            // since tags 34 and 42 take one byte each. For example, d = {"x", null} gives k = 1.
            for (String item : this.d) {
                if (item != null) {
                    k++;
                    dataSize += io.b(item);
                }
            }
            size = (size + dataSize) + (k * 1);
        }
        if (this.e != null && this.e.length > 0) {
            dataSize = 0;
            k = 0;
            while (i < this.e.length) {
                element = this.e[i];
                if (element != null) {
                    k++;
                    dataSize += io.b(element);
                }
                i++;
            }
            size = (size + dataSize) + (k * 1);
        }
        if (this.f != null) {
            size += io.c(6, this.f);
        }
        if (this.g != null) {
            return size + io.c(8, this.g);
        }
        return size;
    }

    /**
     * Reads until tag 0, or until super.a(input, tag) returns false. A nested message is created
     * the first time its tag appears and then filled in place, so later occurrences merge into the
     * same object.
     */
    public ih a(in input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.a = input.i();
                    break;
                case 16:
                    // Values other than 1 and 2 are ignored, and b keeps its old value.
                    int value = input.g();
                    switch (value) {
                        case 1:
                        case 2:
                            this.b = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 26:
                    if (this.c == null) {
                        this.c = new hw();
                    }
                    input.a(this.c);
                    break;
                // Repeated field 4. The count from iy.b sets how many new strings are added after
                // any that d already holds.
                case 34:
                    int arrayLength = iy.b(input, 34);
                    int length = this.d == null ? 0 : this.d.length;
                    String[] newArray = new String[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.d, 0, newArray, 0, length);
                    }
                    // Every string except the last is followed by input.a(), which consumes the
                    // next entry's tag. The last one is not, so the outer loop reads the tag that
                    // follows the run.
                    while (length < newArray.length - 1) {
                        newArray[length] = input.i();
                        input.a();
                        length++;
                    }
                    newArray[length] = input.i();
                    this.d = newArray;
                    break;
                // Field 5 fills e the same way field 4 fills d.
                case 42:
                    arrayLength = iy.b(input, 42);
                    length = this.e == null ? 0 : this.e.length;
                    newArray = new String[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.e, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = input.i();
                        input.a();
                        length++;
                    }
                    newArray[length] = input.i();
                    this.e = newArray;
                    break;
                case 50:
                    if (this.f == null) {
                        this.f = new ik();
                    }
                    input.a(this.f);
                    break;
                case 66:
                    if (this.g == null) {
                        this.g = new ib();
                    }
                    input.a(this.g);
                    break;
                default:
                    if (!super.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public void a(io output) throws io.a_2 {
        int i = 0;
        if (!this.a.equals("")) {
            output.a(1, this.a);
        }
        if (this.b != 1) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.a(3, this.c);
        }
        String element;
        if (this.d != null && this.d.length > 0) {
            // Null entries are skipped, as in a().
            for (String item : this.d) {
                if (item != null) {
                    output.a(4, item);
                }
            }
        }
        if (this.e != null && this.e.length > 0) {
            while (i < this.e.length) {
                element = this.e[i];
                if (element != null) {
                    output.a(5, element);
                }
                i++;
            }
        }
        if (this.f != null) {
            output.a(6, this.f);
        }
        if (this.g != null) {
            output.a(8, this.g);
        }
        // The superclass output follows field 8.
        super.a(output);
    }

    /**
     * Unlike the iv-based classes here, this reset also clears U.
     */
    public ih b() {
        this.a = "";
        this.b = 1;
        this.c = null;
        // Both lists start as the shared iy.f array rather than null.
        this.d = iy.f;
        this.e = iy.f;
        this.f = null;
        this.g = null;
        this.U = null;
        this.V = -1;
        return this;
    }

    @Override
    public iv b(in input) {
        return a(input);
    }
}
