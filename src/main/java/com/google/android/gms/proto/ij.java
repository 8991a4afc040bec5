/*
 * Wraps one string that is written as field 1 only when non-empty, and equals and hashCode are
 * based on that string. The constructor's call to b() sets it to the empty string, so a() and
 * a(io) see a non-null value on a new instance.
 */
package com.google.android.gms.proto;

public final class ij extends iv {
    public String a;

    public ij() {
        b();
    }

    @Override
    protected int a() {
        int size = super.a();
        if (this.a.equals("")) {
            return size;
        }
        return size + io.b(1, this.a);
    }

    /**
     * Stops at tag 0, or when iy.a returns false for an unknown tag. If field 1 appears more than
     * once, the last value is kept.
     */
    public ij a(in input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.a = input.i();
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
        if (!this.a.equals("")) {
            output.a(1, this.a);
        }
        super.a(output);
    }

    public ij b() {
        this.a = "";
        this.V = -1;
        return this;
    }

    @Override
    public iv b(in input) {
        return a(input);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ij)) {
            return false;
        }
        ij other = (ij) o;
        // Two null strings count as equal; a null and a non-null string do not.
        if (this.a == null) {
            if (other.a != null) {
                return false;
            }
        } else if (!this.a.equals(other.a)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (((getClass().getName().hashCode() + 527) * 31) + (this.a == null ? 0 : this.a.hashCode()));
    }
}
