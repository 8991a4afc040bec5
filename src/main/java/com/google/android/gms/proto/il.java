/*
 * Holds an enum-like int, a string, two longs and a nested hx message, and turns them into and out
 * of tagged wire form. The constructor's call to b() sets the string to empty and the message to
 * null, which a() and a(io) treat as absent. The reader keeps a only for values 0 to 12. It
 * creates hx the first time field 5 appears and then fills it in place. equals and hashCode check
 * all five fields, and a null string or null message matches only null.
 */
package com.google.android.gms.proto;

public final class il extends iv {
    public int a;
    /**
     * a() and a(io) call equals on this field, so it must be non-null when they run; b() sets it
     * to empty.
     */
    public String b;
    public long c;
    public long d;
    public hx e;

    public il() {
        b();
    }

    @Override
    protected int a() {
        int size = super.a();
        if (this.a != 0) {
            size += io.b(1, this.a);
        }
        if (!this.b.equals("")) {
            size += io.b(2, this.b);
        }
        if (this.c != 0) {
            size += io.d(3, this.c);
        }
        if (this.d != 0) {
            size += io.d(4, this.d);
        }
        // Field 5 is counted whenever e exists, even if every field inside it is at its default.
        if (this.e != null) {
            return size + io.c(5, this.e);
        }
        return size;
    }

    /**
     * Parses until tag 0, or until iy.a returns false for an unknown tag. Later occurrences of a
     * nested message merge into the existing e.
     */
    public il a(in input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    int value = input.g();
                    // Accepts the 13 codes from 0 to 12; any other value is dropped.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            this.a = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 18:
                    this.b = input.i();
                    break;
                case 24:
                    this.c = input.f();
                    break;
                case 32:
                    this.d = input.f();
                    break;
                // Tag 42 is field 5 with wire type 2, length-delimited, and carries the nested
                // message.
                case 42:
                    if (this.e == null) {
                        this.e = new hx();
                    }
                    input.a(this.e);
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
    public void a(io output) throws io.a_2 {
        if (this.a != 0) {
            output.a(1, this.a);
        }
        if (!this.b.equals("")) {
            output.a(2, this.b);
        }
        if (this.c != 0) {
            output.b(3, this.c);
        }
        if (this.d != 0) {
            output.b(4, this.d);
        }
        if (this.e != null) {
            output.a(5, this.e);
        }
        super.a(output);
    }

    public il b() {
        this.a = 0;
        this.b = "";
        this.c = 0;
        this.d = 0;
        this.e = null;
        this.V = -1;
        return this;
    }

    @Override
    public iv b(in input) {
        return a(input);
    }

    @Override
    public boolean equals(Object o) {
        // Both the identity case and a full field match set z to true. Every mismatch returns
        // false directly.
        boolean z = false;
        if (o == this) {
            z = true;
        } else if (!(o instanceof il)) {
            return false;
        } else {
            il other = (il) o;
            if (this.a != other.a) {
                return false;
            }
            if (this.b == null) {
                if (other.b != null) {
                    return false;
                }
            } else if (!this.b.equals(other.b)) {
                return false;
            }
            if (this.c != other.c || this.d != other.d) {
                return false;
            }
            if (this.e == null) {
                if (other.e != null) {
                    return false;
                }
            } else if (!this.e.equals(other.e)) {
                return false;
            }
            z = true;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int detailsHash = 0;
        // Mixes the class-name hash plus 527 with a and with the hash of b (0 when b is null),
        // multiplying by 31 between fields.
        int hashCode = (((((getClass().getName().hashCode() + 527) * 31) + this.a) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31;
        long start = this.c;
        // c and d are each reduced to an int by XOR of their high and low halves.
        hashCode = (hashCode + ((int) (start ^ (start >>> 32)))) * 31;
        long end = this.d;
        int partial = (hashCode + ((int) (end ^ (end >>> 32)))) * 31;
        // A null e adds 0 to the hash.
        if (this.e != null) {
            detailsHash = this.e.hashCode();
        }
        return partial + detailsHash;
    }
}
