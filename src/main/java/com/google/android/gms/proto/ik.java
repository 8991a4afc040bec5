/*
 * Holds an enum-like int that defaults to 3 and two longs, and turns them into and out of tagged
 * wire form. The ip<ik> base handles unknown tags and the U state. a() and a(io) leave out a when
 * it is 3 and each long when it is 0. The constructor's call to b() sets these defaults.
 */
package com.google.android.gms.proto;

public final class ik extends ip<ik> {
    public int a;
    public long b;
    public long c;

    public ik() {
        b();
    }

    @Override
    protected int a() {
        int size = super.a();
        // 3 is the default and is skipped. A value of 0 is not the default here, so it would be
        // written.
        if (this.a != 3) {
            size += io.b(1, this.a);
        }
        if (this.b != 0) {
            size += io.d(2, this.b);
        }
        if (this.c != 0) {
            return size + io.d(3, this.c);
        }
        return size;
    }

    public ik a(in input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    int value = input.g();
                    // 0 and any value above 3 are ignored, and a keeps its old value.
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                            this.a = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 16:
                    this.b = input.f();
                    break;
                case 24:
                    this.c = input.f();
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
        if (this.a != 3) {
            output.a(1, this.a);
        }
        if (this.b != 0) {
            output.b(2, this.b);
        }
        if (this.c != 0) {
            output.b(3, this.c);
        }
        super.a(output);
    }

    /**
     * Sets a to 3 so that it matches the skip tests, and clears U as well as V.
     */
    public ik b() {
        this.a = 3;
        this.b = 0;
        this.c = 0;
        this.U = null;
        this.V = -1;
        return this;
    }

    @Override
    public iv b(in input) {
        return a(input);
    }
}
