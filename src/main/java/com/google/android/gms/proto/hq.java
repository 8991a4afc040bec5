/*
 * Message with an enum-like int field 1, a long field 2 and a repeated enum-like field 3. The
 * message is built in the protobuf wire format. a() computes the encoded size, a(in) merges fields
 * from input into this instance, and a(io) writes them. Size and write must agree field for field.
 * b() resets all fields to their defaults, including c to the shared empty array iy.a.
 */
package com.google.android.gms.proto;

public final class hq extends iv {
	public int a;
	public long b;
	public int[] c;

	public hq() {
		b();
	}

	@Override
	protected int a() {
		int size = super.a();
		// Fields equal to zero, or an empty c, are skipped here exactly as in a(io); if the two
		// conditions drift apart, the computed size no longer matches the bytes written.
		if (this.a != 0) {
			size += io.b(1, this.a);
		}
		if (this.b != 0L) {
			size += io.d(2, this.b);
		}
		if ((this.c != null) && (this.c.length > 0)) {
			int dataSize = 0;
			for (int i = 0; i < this.c.length; i++) {
				int element = this.c[i];
				dataSize += io.b(element);
			}
			// Every element is written with its own field-3 tag, so each adds its value size plus
			// one tag byte. Three elements add dataSize + 3.
			size = size + dataSize + 1 * this.c.length;
		}
		return size;
	}

	public hq a(in input) {
		int[] repeatedData;
		while (true) {
			// Tags are field number times eight plus wire type: 8 and 16 are fields 1 and 2, 24 is
			// field 3 as a single varint, 26 is field 3 as a length-delimited packed run, and 0
			// ends the input.
			int tag = input.a();int value;
			switch (tag) {
			case 0:
				return this;
			case 8:
				value = input.g();
				// Only 0 to 3 are accepted; any other number leaves a at its previous value.
				switch (value) {
				case 0:
				case 1:
				case 2:
				case 3:
					this.a = value;
				}
				break;
			case 16:
				this.b = input.f();
				break;
			case 24:
				// unpacked repeated values; unknown enum values are skipped
				int arrayLength = iy.b(input, 24);
				repeatedData = new int[arrayLength];
				int i = 0;
				int j = 0;
				for (; i < arrayLength; i++) {
					// Before every element after the first the tag is read again, so arrayLength
					// covers that many consecutive tag-24 entries.
					if (i != 0) {
						input.a();
					}
					value = input.g();
					switch (value) {
					case -1000:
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
						repeatedData[(j++)] = value;
					}
				}
				// Known values are appended to any existing c. Example: c={2}, read {5, 99}: 99 is
				// dropped, j=1, and c becomes {2,5}. If c was empty and every value was known, the
				// buffer is used directly.
				if (j != 0) {
					int j10 = this.c == null ? 0 : this.c.length;
					if ((j10 == 0) && (j == arrayLength)) {
						this.c = repeatedData;
					} else {
						int[] newArray = new int[j10 + j];
						if (j10 != 0) {
							System.arraycopy(this.c, 0, newArray, 0, j10);
						}
						System.arraycopy(repeatedData, 0, newArray, j10, j);
						this.c = newArray;
					}
				}
				break;
			case 26:
				// packed repeated values: count the known ones, rewind, then read them
				int limit = input.c(input.l());
				int arrayLength1 = 0;
				int dataSize1 = input.r();
				while (input.p() > 0) {
					int value1 = input.g();
					switch (value1) {
					case -1000:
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
						arrayLength1++;
					}
				}
				// With no known values, no rewind happens and c is left untouched.
				if (arrayLength1 != 0) {
					input.e(dataSize1);
					int j10 = this.c == null ? 0 : this.c.length;
					int[]  repeatedData1 = new int[j10 + arrayLength1];
					if (j10 != 0) {
						System.arraycopy(this.c, 0, repeatedData1, 0, j10);
					}
					while (input.p() > 0) {
						int value2 = input.g();
						switch (value2) {
						case -1000:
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
							repeatedData1[(j10++)] = value2;
						}
					}
					this.c = repeatedData1;
				}
				// Restores the limit that was in force before the packed run.
				input.d(limit);
				break;
			default:
				// Fields this message does not define go to iy.a; a false result ends parsing
				// early.
				if (!iy.a(input, tag))
					return this;
				break;
			}
		}
	}

	@Override
	public void a(io output)
			throws io.a_2 {
		// Fields are written in number order, with super.a(output) last.
		if (this.a != 0) {
			output.a(1, this.a);
		}
		if (this.b != 0L) {
			output.b(2, this.b);
		}
		if ((this.c != null) && (this.c.length > 0)) {
			for (int i = 0; i < this.c.length; i++) {
				int element = this.c[i];
				// The unpacked form is always used, one tagged entry per element, which is what
				// a() counts.
				output.a(3, element);
			}
		}
		super.a(output);
	}

	public hq b() {
		this.a = 0;
		this.b = 0L;
		// c is reset to the shared iy.a rather than null, so it reads as empty.
		this.c = iy.a;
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
		if (!(o instanceof hq)) {
			return false;
		}
		hq other = (hq) o;
		if (this.a != other.a)
			return false;
		if (this.b != other.b)
			return false;
		// Arrays are compared through it.a, and hashed through it.a below, so equal contents
		// compare and hash alike.
		if (!it.a(this.c, other.c)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = 17;
		// The class name is mixed into the hash, so hq and hr instances with equal field values
		// still hash differently. The long is folded into an int by XOR of its halves.
		result = 31 * result + getClass().getName().hashCode();
		result = 31 * result + this.a;
		result = 31 * result + (int) (this.b ^ this.b >>> 32);
		result = 31 * result + it.a(this.c);
		return result;
	}
}
