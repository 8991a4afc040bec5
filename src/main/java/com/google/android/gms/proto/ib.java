/*
 * Standalone three-string message with the same fields and tag layout as ia.b_2.a_2, but with no
 * equals or hashCode of its own. b() sets every string to "", a() and a(io) include only the
 * non-empty ones in field order, and a(in) reads tags 10, 18 and 26 until tag 0 or until the
 * inherited handler declines a tag.
 */
package com.google.android.gms.proto;

public final class ib extends ip<ib> {
    public String c;
    public String a;
    public String b;

    public ib() {
        b();
    }

    @Override
    protected int a() {
        int serializedSize = super.a();
        // The strings are dereferenced directly, so they must be non-null here.
        if (!this.a.equals("")) {
            serializedSize += io.b(1, this.a);
        }
        if (!this.b.equals("")) {
            serializedSize += io.b(2, this.b);
        }
        if (this.c.equals("")) {
            return serializedSize;
        }
        return serializedSize + io.b(3, this.c);
    }

    public ib a(in input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.a = input.i();
                    break;
                case 18:
                    this.b = input.i();
                    break;
                case 26:
                    this.c = input.i();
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
        if (!this.a.equals("")) {
            output.a(1, this.a);
        }
        if (!this.b.equals("")) {
            output.a(2, this.b);
        }
        if (!this.c.equals("")) {
            output.a(3, this.c);
        }
        super.a(output);
    }

    public ib b() {
        this.a = "";
        this.b = "";
        this.c = "";
        this.U = null;
        this.V = -1;
        return this;
    }

    @Override
    public iv b(in input) {
        return a(input);
    }
}
