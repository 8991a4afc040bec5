/*
 * Defines six message classes (ia.a_2, d, b_2, b_2.a_2, e and c) that all follow the same cycle.
 * b() resets fields to defaults, a() computes the encoded size, a(io) writes each field that
 * differs from its default, and a(in) reads tagged fields until tag 0 or until the inherited
 * handler declines a tag. b_2 is the composite: it holds up to five nested messages, created
 * lazily while parsing, and its static a(byte[]) passes a fresh instance with the bytes to iv.a.
 * Tags follow the protocol buffer wire layout, field number shifted left by three plus wire type,
 * so 34 is field 4 length-delimited. Enumerated ints are checked against fixed value sets, and
 * values outside a set are read and then dropped.
 */
package com.google.android.gms.proto;

import java.util.Arrays;

public interface ia {
    /**
     * Two-field message in which a is limited to 0, 1 or 2 when parsed and b is a long; each is
     * written only when non-zero.
     */
    public static final class a_2 extends ip<a_2> {
        public int a;
        public long b;

        /**
         * Calls b() so that every field starts at its default before any parse or write.
         */
        public a_2() {
            b();
        }

        @Override
        protected int a() {
            // The inherited part is counted first; each declared field then adds a term only under
            // the same non-zero test a(io) uses, so the reported size matches the bytes written.
            int serializedSize = super.a();
            if (this.a != 0) {
                serializedSize += io.b(1, this.a);
            }
            if (this.b != 0) {
                return serializedSize + io.d(2, this.b);
            }
            return serializedSize;
        }

        /**
         * Loops over tags until tag 0; each known tag overwrites its field, so a field that
         * appears twice in the input keeps the last value.
         */
        public a_2 a(in input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (1 << 3 | 0 = 8).
                    case 8: {
                        int value = input.g();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.a = value;
                                break;
                            // An out-of-range value has already been consumed, and continue goes
                            // straight to the next tag, so a keeps its earlier value; reading 5
                            // leaves a unchanged.
                            default:
                                continue;
                        }
                        break;
                    }
                    case 16:
                        this.b = input.f();
                        break;
                    // Tags not listed go to the inherited a(input, tag); a false result stops
                    // parsing and returns this object holding whatever was read so far.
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
            if (this.a != 0) {
                output.a(1, this.a);
            }
            if (this.b != 0) {
                output.b(2, this.b);
            }
            super.a(output);
        }

        /**
         * Besides the two fields, clears U and sets V to -1; returns this so the call can be
         * chained after construction.
         */
        public a_2 b() {
            this.b = 0;
            this.a = 0;
            this.U = null;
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
            if (!(o instanceof a_2)) {
                return false;
            }
            a_2 counter = (a_2) o;
            // Plain value comparison of both fields before the inherited U is considered.
            if (this.a != counter.a || this.b != counter.b) {
                return false;
            }
            // A null U and a U whose b() returns true are treated alike on both sides; otherwise
            // U.equals decides.
            if (this.U == null || this.U.b()) {
                return counter.U == null || counter.U.b();
            } else {
                return this.U.equals(counter.U);
            }
        }

        @Override
        public int hashCode() {
            // Starts from the class name's hash plus 527 (17 * 31) and folds each field with 31.
            // The long b is folded by xoring its two halves, e.g. b = 0x100000001 gives 1 ^ 1 = 0.
            // U adds 0 in exactly the cases equals treats as empty, which keeps hashCode
            // consistent with equals.
            return ((((((getClass().getName().hashCode() + 527) * 31) + this.a) * 31) + ((int) (this.b ^ (this.b >>> 32)))) * 31) + ((this.U == null || this.U.b()) ? 0 : this.U.hashCode());
        }
    }

    /**
     * Eleven-field message mixing range-checked ints, strings, a byte array, repeated ints in
     * field 7 accepted unpacked or packed, repeated strings in field 8, and a long i whose default
     * is -1 rather than 0.
     */
    public static final class d extends ip<d> {
        /**
         * Parsing never writes into this array; each occurrence of field 7 replaces it with a
         * longer one holding the old entries followed by the new ones.
         */
        public int[] g;
        /**
         * Default -1, so a stored 0 is a real value that gets written.
         */
        public long i;
        public String k;
        public String e;
        public int j;
        public byte[] f;
        public int c;
        public int a;
        /**
         * Entries may be null; null entries are neither counted in the size nor written.
         */
        public String[] h;
        public String d;
        public long b;

        /**
         * Calls b() so that d, e and k start as "" and the arrays start at the shared defaults.
         */
        public d() {
            b();
        }

        @Override
        protected int a() {
            int serializedSize = super.a();
            if (this.a != 0) {
                serializedSize += io.b(1, this.a);
            }
            if (this.b != 0) {
                serializedSize += io.d(2, this.b);
            }
            if (this.c != 0) {
                serializedSize += io.b(3, this.c);
            }
            // d, e and k are dereferenced directly here and in a(io), so they must be non-null
            // whenever size or write runs; b() and parsing set only non-null values.
            if (!this.d.equals("")) {
                serializedSize += io.b(4, this.d);
            }
            if (!this.e.equals("")) {
                serializedSize += io.b(5, this.e);
            }
            // f counts only when its contents differ from iy.h, the array b() assigns.
            if (!Arrays.equals(this.f, iy.h)) {
                serializedSize += io.b(6, this.f);
            }
            if (this.g != null && this.g.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.g.length; i++) {
                    dataSize += io.b(this.g[i]);
                }
                // One byte per element is added on top of dataSize, matching tag 56 (field 7, wire
                // type 0), which fits in one byte; three elements add 3.
                serializedSize = (serializedSize + dataSize) + (this.g.length * 1);
            }
            if (this.h != null && this.h.length > 0) {
                int dataSize = 0;
                int count = 0;
                for (int i = 0; i < this.h.length; i++) {
                    String value = this.h[i];
                    if (value != null) {
                        count++;
                        dataSize += io.b(value);
                    }
                }
                // The per-entry tag byte (66 = field 8, wire type 2) is added count times, not
                // h.length times; for {"x", null} count is 1.
                serializedSize = (serializedSize + dataSize) + (1 * count);
            }
            // Skipped only at -1, its reset value.
            if (this.i != -1) {
                serializedSize += io.d(9, this.i);
            }
            if (this.j != 0) {
                serializedSize += io.b(10, this.j);
            }
            if (this.k.equals("")) {
                return serializedSize;
            }
            return serializedSize + io.b(11, this.k);
        }

        public d a(in input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    // Field 1 accepts 0 through 8.
                    case 8: {
                        int value = input.g();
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
                                this.a = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    case 16:
                        this.b = input.f();
                        break;
                    // Field 3 accepts only 0, 100, 102, 104 and 105; anything else is dropped as
                    // in field 1.
                    case 24: {
                        int value = input.g();
                        switch (value) {
                            case 0:
                            case 100:
                            case 102:
                            case 104:
                            case 105:
                                this.c = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    case 34:
                        this.d = input.i();
                        break;
                    case 42:
                        this.e = input.i();
                        break;
                    case 50:
                        this.f = input.j();
                        break;
                    // Unpacked field 7: the array grows by the count iy.b(input, 56) returns, with
                    // existing entries kept in front. Between elements, input.a() consumes the
                    // next element's tag. The last element is read without that call, so the outer
                    // loop reads the following tag itself. Example: g holds 2 values and the count
                    // is 3, so values has 5 slots; indices 2 and 3 are each followed by a tag
                    // read, and index 4 is read last.
                    case 56: {
                        int repeatedCount = iy.b(input, 56);
                        int length = this.g == null ? 0 : this.g.length;
                        int[] values = new int[(length + repeatedCount)];
                        if (length != 0) {
                            System.arraycopy(this.g, 0, values, 0, length);
                        }
                        while (length < values.length - 1) {
                            values[length] = input.g();
                            input.a();
                            length++;
                        }
                        values[length] = input.g();
                        this.g = values;
                        break;
                    }
                    // Tag 58 is field 7 with wire type 2, the packed form of the same ints; both
                    // forms append to g, so input mixing them accumulates into one array.
                    case 58: {
                        // packed encoding: count the entries first, then rewind and read them
                        int oldLimit = input.c(input.l());
                        int position = input.r();
                        int count = 0;
                        // Values read in this counting pass are discarded; only count is kept.
                        while (input.p() > 0) {
                            input.g();
                            count++;
                        }
                        // Goes back to the position input.r() returned, so the second pass reads
                        // the same entries again.
                        input.e(position);
                        int length = this.g == null ? 0 : this.g.length;
                        int[] values = new int[(count + length)];
                        if (length != 0) {
                            System.arraycopy(this.g, 0, values, 0, length);
                        }
                        // Unlike the unpacked case, no tag is read between entries; with g empty
                        // and three entries counted, values gets 3 slots filled in order.
                        while (length < values.length) {
                            values[length] = input.g();
                            length++;
                        }
                        this.g = values;
                        // Restores the value input.c returned, and only after both passes have
                        // finished.
                        input.d(oldLimit);
                        break;
                    }
                    // Repeated strings in field 8, appended the same way as tag 56: a tag is
                    // consumed between elements but not after the last one.
                    case 66: {
                        int repeatedCount = iy.b(input, 66);
                        int length = this.h == null ? 0 : this.h.length;
                        String[] values = new String[(length + repeatedCount)];
                        if (length != 0) {
                            System.arraycopy(this.h, 0, values, 0, length);
                        }
                        while (length < values.length - 1) {
                            values[length] = input.i();
                            input.a();
                            length++;
                        }
                        values[length] = input.i();
                        this.h = values;
                        break;
                    }
                    // Stored without a check; a parsed 0 is kept and will be written, since only
                    // -1 is skipped.
                    case 72:
                        this.i = input.f();
                        break;
                    case 80:
                        this.j = input.g();
                        break;
                    case 90:
                        this.k = input.i();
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
            if (this.a != 0) {
                output.a(1, this.a);
            }
            if (this.b != 0) {
                output.b(2, this.b);
            }
            if (this.c != 0) {
                output.a(3, this.c);
            }
            if (!this.d.equals("")) {
                output.a(4, this.d);
            }
            if (!this.e.equals("")) {
                output.a(5, this.e);
            }
            if (!Arrays.equals(this.f, iy.h)) {
                output.a(6, this.f);
            }
            if (this.g != null && this.g.length > 0) {
                for (int i = 0; i < this.g.length; i++) {
                    output.a(7, this.g[i]);
                }
            }
            if (this.h != null && this.h.length > 0) {
                for (String value : this.h) {
                    if (value != null) {
                        output.a(8, value);
                    }
                }
            }
            if (this.i != -1) {
                output.b(9, this.i);
            }
            if (this.j != 0) {
                output.a(10, this.j);
            }
            if (!this.k.equals("")) {
                output.a(11, this.k);
            }
            super.a(output);
        }

        /**
         * g, h and f are set to the shared arrays iy.a, iy.f and iy.h; parsing replaces them with
         * new arrays rather than writing into them.
         */
        public d b() {
            this.a = 0;
            this.b = 0;
            this.c = 0;
            this.d = "";
            this.e = "";
            this.f = iy.h;
            this.g = iy.a;
            this.h = iy.f;
            this.i = -1;
            this.j = 0;
            this.k = "";
            this.U = null;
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
            if (!(o instanceof d)) {
                return false;
            }
            d details = (d) o;
            if (this.a != details.a || this.b != details.b || this.c != details.c) {
                return false;
            }
            if (this.d == null) {
                if (details.d != null) {
                    return false;
                }
            } else if (!this.d.equals(details.d)) {
                return false;
            }
            if (this.e == null) {
                if (details.e != null) {
                    return false;
                }
            } else if (!this.e.equals(details.e)) {
                return false;
            }
            // Byte contents are compared, not array identity.
            if (!Arrays.equals(this.f, details.f)) {
                return false;
            }
            // g and h are compared through it.a, the same helper hashCode uses for them.
            if (!it.a(this.g, details.g) || !it.a(this.h, details.h) || this.i != details.i || this.j != details.j) {
                return false;
            }
            if (this.k == null) {
                if (details.k != null) {
                    return false;
                }
            } else if (!this.k.equals(details.k)) {
                return false;
            }
            if (this.U == null || this.U.b()) {
                return details.U == null || details.U.b();
            } else {
                return this.U.equals(details.U);
            }
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals and the same U rule, folding i like b; f is hashed by
            // content, so equal bytes give equal hashes.
            return ((((((((((((((((((((((((getClass().getName().hashCode() + 527) * 31) + this.a) * 31) + ((int) (this.b ^ (this.b >>> 32)))) * 31) + this.c) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31) + (this.e == null ? 0 : this.e.hashCode())) * 31) + Arrays.hashCode(this.f)) * 31) + it.a(this.g)) * 31) + it.a(this.h)) * 31) + ((int) (this.i ^ (this.i >>> 32)))) * 31) + this.j) * 31) + (this.k == null ? 0 : this.k.hashCode())) * 31) + ((this.U == null || this.U.b()) ? 0 : this.U.hashCode());
        }
    }

    /**
     * Composite message with a long a, a range-checked int b and up to five nested messages, each
     * null until it is set or parsed.
     */
    public static final class b_2 extends ip<b_2> {
        /**
         * Inside b_2 the simple name a_2 means the nested class below, so this field names the
         * outer class as ia.a_2; g uses the nested one.
         */
        public ia.a_2 f;
        public d d;
        public e e;
        public int b;
        public c c;
        public long a;
        public a_2 g;

        /**
         * Three-string message with fields 1 to 3 all length-delimited, laid out like ib.
         */
        public static final class a_2 extends ip<a_2> {
            public String a;
            public String b;
            public String c;

            /**
             * Calls b() so that all three strings start as "".
             */
            public a_2() {
                b();
            }

            @Override
            protected int a() {
                int serializedSize = super.a();
                // a, b and c are dereferenced directly, so they must be non-null when sizing or
                // writing.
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

            /**
             * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2; a repeated tag overwrites its
             * field.
             */
            public a_2 a(in input) {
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

            /**
             * Leaves every string as "" rather than null, which the size and write methods rely
             * on.
             */
            public a_2 b() {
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

            @Override
            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (!(o instanceof a_2)) {
                    return false;
                }
                a_2 identifier = (a_2) o;
                // Each string equals only a string with the same contents; null equals only null.
                if (this.a == null) {
                    if (identifier.a != null) {
                        return false;
                    }
                } else if (!this.a.equals(identifier.a)) {
                    return false;
                }
                if (this.b == null) {
                    if (identifier.b != null) {
                        return false;
                    }
                } else if (!this.b.equals(identifier.b)) {
                    return false;
                }
                if (this.c == null) {
                    if (identifier.c != null) {
                        return false;
                    }
                } else if (!this.c.equals(identifier.c)) {
                    return false;
                }
                if (this.U == null || this.U.b()) {
                    return identifier.U == null || identifier.U.b();
                } else {
                    return this.U.equals(identifier.U);
                }
            }

            @Override
            public int hashCode() {
                // Combines the three strings and U in field order, with null counting as 0,
                // matching what equals compares.
                return ((((((((getClass().getName().hashCode() + 527) * 31) + (this.a == null ? 0 : this.a.hashCode())) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + ((this.U == null || this.U.b()) ? 0 : this.U.hashCode());
            }
        }

        public b_2() {
            b();
        }

        /**
         * Creates a fresh b_2 and hands it with data to iv.a, returning whatever that call
         * returns.
         */
        public static b_2 a(byte[] data) {
            return iv.a(new b_2(), data);
        }

        @Override
        protected int a() {
            int serializedSize = super.a();
            if (this.a != 0) {
                serializedSize += io.d(1, this.a);
            }
            if (this.b != 0) {
                serializedSize += io.b(2, this.b);
            }
            // A nested message is counted whenever it is non-null, even if all its own fields are
            // at defaults.
            if (this.c != null) {
                serializedSize += io.c(3, this.c);
            }
            if (this.d != null) {
                serializedSize += io.c(4, this.d);
            }
            if (this.e != null) {
                serializedSize += io.c(5, this.e);
            }
            if (this.f != null) {
                serializedSize += io.c(6, this.f);
            }
            if (this.g != null) {
                return serializedSize + io.c(7, this.g);
            }
            return serializedSize;
        }

        public b_2 a(in input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    // Field 1 is the long a, read without a range check.
                    case 8:
                        this.a = input.f();
                        break;
                    // Field 2 accepts 0 through 36, 10000 through 10007 and 99999; other values
                    // are read and dropped, leaving b unchanged.
                    case 16: {
                        int value = input.g();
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
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35:
                            case 36:
                            case 10000:
                            case 10001:
                            case 10002:
                            case 10003:
                            case 10004:
                            case 10005:
                            case 10006:
                            case 10007:
                            case 99999:
                                this.b = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    // A nested message is created only on its first tag. A later tag for the same
                    // field passes the existing object to input.a again, so both reads land in one
                    // instance.
                    case 26:
                        if (this.c == null) {
                            this.c = new c();
                        }
                        input.a(this.c);
                        break;
                    case 34:
                        if (this.d == null) {
                            this.d = new d();
                        }
                        input.a(this.d);
                        break;
                    case 42:
                        if (this.e == null) {
                            this.e = new e();
                        }
                        input.a(this.e);
                        break;
                    case 50:
                        if (this.f == null) {
                            this.f = new ia.a_2();
                        }
                        input.a(this.f);
                        break;
                    case 58:
                        if (this.g == null) {
                            this.g = new a_2();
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
            if (this.a != 0) {
                output.b(1, this.a);
            }
            if (this.b != 0) {
                output.a(2, this.b);
            }
            if (this.c != null) {
                output.a(3, this.c);
            }
            if (this.d != null) {
                output.a(4, this.d);
            }
            if (this.e != null) {
                output.a(5, this.e);
            }
            if (this.f != null) {
                output.a(6, this.f);
            }
            if (this.g != null) {
                output.a(7, this.g);
            }
            super.a(output);
        }

        /**
         * Drops each nested message reference to null instead of resetting the object, so any code
         * still holding one of those objects keeps its contents.
         */
        public b_2 b() {
            this.a = 0;
            this.b = 0;
            this.c = null;
            this.d = null;
            this.e = null;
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

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof b_2)) {
                return false;
            }
            b_2 envelope = (b_2) o;
            if (this.a != envelope.a || this.b != envelope.b) {
                return false;
            }
            if (this.c == null) {
                if (envelope.c != null) {
                    return false;
                }
            } else if (!this.c.equals(envelope.c)) {
                return false;
            }
            if (this.d == null) {
                if (envelope.d != null) {
                    return false;
                }
            } else if (!this.d.equals(envelope.d)) {
                return false;
            }
            if (this.e == null) {
                if (envelope.e != null) {
                    return false;
                }
            } else if (!this.e.equals(envelope.e)) {
                return false;
            }
            if (this.f == null) {
                if (envelope.f != null) {
                    return false;
                }
            } else if (!this.f.equals(envelope.f)) {
                return false;
            }
            if (this.g == null) {
                if (envelope.g != null) {
                    return false;
                }
            } else if (!this.g.equals(envelope.g)) {
                return false;
            }
            if (this.U == null || this.U.b()) {
                return envelope.U == null || envelope.U.b();
            } else {
                return this.U.equals(envelope.U);
            }
        }

        @Override
        public int hashCode() {
            // Folds a like the other longs and adds each nested message's hashCode, or 0 for null,
            // so it agrees with equals as long as the nested classes do.
            return ((((((((((((((((getClass().getName().hashCode() + 527) * 31) + ((int) (this.a ^ (this.a >>> 32)))) * 31) + this.b) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31) + (this.e == null ? 0 : this.e.hashCode())) * 31) + (this.f == null ? 0 : this.f.hashCode())) * 31) + (this.g == null ? 0 : this.g.hashCode())) * 31) + ((this.U == null || this.U.b()) ? 0 : this.U.hashCode());
        }
    }

    /**
     * Message with a range-checked int, a long and an unchecked int.
     */
    public static final class e extends ip<e> {
        public int c;
        public int a;
        public long b;

        public e() {
            b();
        }

        @Override
        protected int a() {
            int serializedSize = super.a();
            if (this.a != 0) {
                serializedSize += io.b(1, this.a);
            }
            if (this.b != 0) {
                serializedSize += io.d(2, this.b);
            }
            if (this.c != 0) {
                return serializedSize + io.b(3, this.c);
            }
            return serializedSize;
        }

        public e a(in input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    // Field 1 accepts 0 to 3; values outside that are consumed and discarded,
                    // keeping a.
                    case 8: {
                        int value = input.g();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.a = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    case 16:
                        this.b = input.f();
                        break;
                    // Field 3 is stored as read, negative values included, and is written back
                    // whenever it is non-zero.
                    case 24:
                        this.c = input.g();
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
            if (this.a != 0) {
                output.a(1, this.a);
            }
            if (this.b != 0) {
                output.b(2, this.b);
            }
            if (this.c != 0) {
                output.a(3, this.c);
            }
            super.a(output);
        }

        public e b() {
            this.a = 0;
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

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof e)) {
                return false;
            }
            e event = (e) o;
            // All three fields compare by value before the U rule.
            if (this.a != event.a || this.b != event.b || this.c != event.c) {
                return false;
            }
            if (this.U == null || this.U.b()) {
                return event.U == null || event.U.b();
            } else {
                return this.U.equals(event.U);
            }
        }

        @Override
        public int hashCode() {
            // Folds a, b (xoring its halves), c and U with the factor 31, in the same order equals
            // compares them.
            return ((((((((getClass().getName().hashCode() + 527) * 31) + this.a) * 31) + ((int) (this.b ^ (this.b >>> 32)))) * 31) + this.c) * 31) + ((this.U == null || this.U.b()) ? 0 : this.U.hashCode());
        }
    }

    /**
     * Same two-field shape as ia.a_2, except that field 1 accepts 0 to 4.
     */
    public static final class c extends ip<c> {
        public int a;
        public long b;

        public c() {
            b();
        }

        @Override
        protected int a() {
            int serializedSize = super.a();
            if (this.a != 0) {
                serializedSize += io.b(1, this.a);
            }
            if (this.b != 0) {
                return serializedSize + io.d(2, this.b);
            }
            return serializedSize;
        }

        public c a(in input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    // Values 0 to 4 are stored; anything else is read and dropped, leaving a
                    // unchanged.
                    case 8: {
                        int value = input.g();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.a = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    case 16:
                        this.b = input.f();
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
            if (this.a != 0) {
                output.a(1, this.a);
            }
            if (this.b != 0) {
                output.b(2, this.b);
            }
            super.a(output);
        }

        public c b() {
            this.a = 0;
            this.b = 0;
            this.U = null;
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
            if (!(o instanceof c)) {
                return false;
            }
            // Compares a and b by value before the U rule.
            c measurement = (c) o;
            if (this.a != measurement.a || this.b != measurement.b) {
                return false;
            }
            if (this.U == null || this.U.b()) {
                return measurement.U == null || measurement.U.b();
            } else {
                return this.U.equals(measurement.U);
            }
        }

        @Override
        public int hashCode() {
            // Same fold as ia.a_2.hashCode, so two c objects equal under equals share a hash.
            return ((((((getClass().getName().hashCode() + 527) * 31) + this.a) * 31) + ((int) (this.b ^ (this.b >>> 32)))) * 31) + ((this.U == null || this.U.b()) ? 0 : this.U.hashCode());
        }
    }
}
