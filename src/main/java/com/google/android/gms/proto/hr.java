/*
 * Message with eight varint fields, numbered 1 to 8: a long field 2 and seven enum-like ints, each
 * limited to a fixed range of accepted values. It uses the same protobuf wire-format routine as
 * hq. a() sizes the fields, a(in) merges input, a(io) writes, and b() resets everything to zero.
 * Zero values are never written.
 */
package com.google.android.gms.proto;

public final class hr extends iv {
	public int a;
	public long b;
	public int c;
	public int d;
	public int e;
	public int f;
	public int g;
	public int h;

	public hr() {
		b();
	}

	@Override
	protected int a() {
		// Each nonzero field adds its own tagged size; the conditions mirror a(io) one for one.
		int size = super.a();
		if (this.a != 0) {
			size += io.b(1, this.a);
		}
		if (this.b != 0L) {
			size += io.d(2, this.b);
		}
		if (this.c != 0) {
			size += io.b(3, this.c);
		}
		if (this.d != 0) {
			size += io.b(4, this.d);
		}
		if (this.e != 0) {
			size += io.b(5, this.e);
		}
		if (this.f != 0) {
			size += io.b(6, this.f);
		}
		if (this.g != 0) {
			size += io.b(7, this.g);
		}
		if (this.h != 0) {
			size += io.b(8, this.h);
		}
		return size;
	}

	public hr a(in input) {
		while (true) {
			int value;
			int tag = input.a();
			switch (tag) {
			case 0:
				return this;
			// Field 1 accepts 0 to 18. Any other number is dropped and a keeps its earlier value.
			case 8:
				value = input.g();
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
					this.a = value;
				}
				break;
			case 16:
				this.b = input.f();
				break;
			// Fields 3 through 8 (tags 24 to 64) each accept only 0, 1 or 2 and ignore other
			// numbers.
			case 24:
				value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 2:
					this.c = value;
				}
				break;
			case 32:
				value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 2:
					this.d = value;
				}
				break;
			case 40:
				value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 2:
					this.e = value;
				}
				break;
			case 48:
				value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 2:
					this.f = value;
				}
				break;
			case 56:
				value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 2:
					this.g = value;
				}
				break;
			case 64:
				value = input.g();
				switch (value) {
				case 0:
				case 1:
				case 2:
					this.h = value;
				}
				break;
			default:
				// Unknown tags go to iy.a; a false result stops parsing and returns what has been
				// read.
				if (!iy.a(input, tag))
					return this;
				break;
			}
		}
	}

	@Override
	public void a(io output)
			throws io.a_2 {
		if (this.a != 0) {
			output.a(1, this.a);
		}
		if (this.b != 0L) {
			output.b(2, this.b);
		}
		if (this.c != 0) {
			output.a(3, this.c);
		}
		if (this.d != 0) {
			output.a(4, this.d);
		}
		if (this.e != 0) {
			output.a(5, this.e);
		}
		if (this.f != 0) {
			output.a(6, this.f);
		}
		if (this.g != 0) {
			output.a(7, this.g);
		}
		if (this.h != 0) {
			output.a(8, this.h);
		}
		// Inherited content is written after all eight fields.
		super.a(output);
	}

	public hr b() {
		this.a = 0;
		this.b = 0L;
		this.c = 0;
		this.d = 0;
		this.e = 0;
		this.f = 0;
		this.g = 0;
		this.h = 0;
		// V is set to -1 along with the field resets.
		this.V = -1;
		return this;
	}

	@Override
	public iv b(in input) {
		return a(input);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof hr)) {
			return false;
		}
		hr other = (hr) o;
		if (this.a != other.a)
			return false;
		if (this.b != other.b)
			return false;
		if (this.c != other.c)
			return false;
		if (this.d != other.d)
			return false;
		if (this.e != other.e)
			return false;
		if (this.f != other.f)
			return false;
		if (this.g != other.g)
			return false;
		if (this.h != other.h) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = 17;
		// Hash starts from the class name, then each field in field-number order; the long is
		// folded by XOR of its halves.
		result = 31 * result + getClass().getName().hashCode();
		result = 31 * result + this.a;
		result = 31 * result + (int) (this.b ^ this.b >>> 32);
		result = 31 * result + this.c;
		result = 31 * result + this.d;
		result = 31 * result + this.e;
		result = 31 * result + this.f;
		result = 31 * result + this.g;
		result = 31 * result + this.h;
		return result;
	}
}
