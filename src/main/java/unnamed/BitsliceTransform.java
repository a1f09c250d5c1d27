/*
 * Runs a fixed, branch-free boolean circuit over the word fields of a shared CipherState, using
 * only AND, OR, XOR and AND-NOT. Java applies these operators to each bit position on its own, so
 * every bit lane of the words goes through the same circuit at once. BitsliceTransform keeps the
 * state reference it is given, and each transformBlock call reads and rewrites that state's fields in one
 * long straight-line sequence, so the result depends wholly on what the state held before the
 * call. Many fields serve as scratch and are overwritten several times, while others take results
 * by XOR into their prior value. The order of the statements is therefore part of the circuit
 * itself.
 */
package unnamed;

final class BitsliceTransform implements BlockTransform {
	/**
	 * Holds both the circuit's inputs and its outputs; transformBlock has no other effect, so everything
	 * it does lands in these fields. It is set once in the constructor and never reassigned.
	 */
	private final CipherState s;

	/**
	 * Stores the given reference, not a copy, so writes made by transformBlock are seen by every other
	 * holder of the same CipherState. There is no null check here; a null state throws
	 * NullPointerException at the first field access in transformBlock.
	 */
	BitsliceTransform(CipherState state) {
		this.s = state;
	}

	// Fixed boolean circuit over the shared state words; the byte arrays are not read or written here.
	@Override
	public final void transformBlock(byte[] in, byte[] out) {
			// x118 is built as x29 AND NOT x45, folded into x149 by XOR, and then reused for an
			// unrelated term. This happens throughout the method: only a field's latest assignment
			// counts. Moving a statement past a later write to one of its operands changes the
			// result.
			s.x118 = s.x29 & ~ s.x45;
			s.x149 = s.x118 ^ s.x149;
			s.x118 = s.x53 | s.x45;
			s.x118 = s.x103 ^ s.x118;
			// x88 holds x45 XOR x29 and is read again much later as x37 OR x88. Nothing writes x88
			// in between, so it must stay untouched until then. x141 and x77 are derived from it
			// here.
			s.x88 = s.x45 ^ s.x29;
			s.x141 = s.x88 ^ s.x53;
			s.x77 = s.x88 & ~s.x53;
			s.x139 = s.x45 & s.x29;
			// These two steps give x139 AND x53. With a = 1100 as x139 and b = 1010 as x53, a AND
			// NOT b is 0100, and 1100 XOR 0100 is 1000, which is a AND b.
			s.x140 = s.x139 & ~s.x53;
			s.x140 = s.x139 ^ s.x140;
			s.x159 = s.x53 | s.x139;
			s.x159 = s.x103 ^ s.x159;
			// This is the same expression x159 took two steps earlier. A fresh copy is needed
			// because x159 has already been combined with x103.
			s.x112 = s.x53 | s.x139;
			s.x104 = s.x29 & ~s.x139;
			s.x67 = s.x53 | s.x104;
			s.x67 = s.x103 ^ s.x67;
			// x164 and x129 both start from x139 AND NOT x53 and are then XORed with different
			// operands, x45 and x29.
			s.x164 = s.x139 & ~s.x53;
			s.x164 = s.x45 ^ s.x164;
			s.x129 = s.x139 & ~s.x53;
			s.x129 = s.x29 ^ s.x129;
			// x82 masks its own old value by NOT x34 before the XOR with x99, so its prior
			// contents feed the result.
			s.x82 = s.x82 & ~s.x34;
			s.x82 = s.x99 ^ s.x82;
			s.x72 = s.x34 | s.x72;
			s.x72 = s.x100 ^ s.x72;
			s.x72 = s.x50 & ~s.x72;
			s.x72 = s.x82 ^ s.x72;
			// This is the first accumulated result. The term is XORed into x7's old contents
			// instead of replacing them. x7 is read as an operand further on and takes a second
			// XOR near the end, so those uses see different values.
			s.x7 = s.x72 ^ s.x7;
			s.x72 = s.x26 & s.x34;
			s.x72 = s.x2 ^ s.x72;
			// Each XOR feeds the running value into the next field. x25 ends as x72 XOR the old
			// x133, x73, x85 and x25. The three intermediate fields are overwritten right away, so
			// only x25 keeps the result.
			s.x133 = s.x72 ^ s.x133;
			s.x73 = s.x133 ^ s.x73;
			s.x85 = s.x73 ^ s.x85;
			s.x25 = s.x85 ^ s.x25;
			s.x85 = s.x17 & ~ s.x25;
			// x73 takes x25 OR x17. Then (x25 OR x17) XOR x17 is x25 AND NOT x17. For x25 = 1100
			// and x17 = 1010: the OR is 1110, and XOR 1010 gives 0100.
			s.x73 = s.x25 | s.x17;
			s.x133 = s.x25 | s.x17;
			s.x133 = s.x17 ^ s.x133;
			s.x133 = s.x33 & ~s.x133;
			s.x133 = s.x133 & ~s.x9;
			s.x106 = s.x25 | s.x106;
			s.x117 = s.x117 & ~s.x34;
			s.x117 = s.x155 ^ s.x117;
			s.x132 = s.x117 ^ s.x132;
			s.x57 = s.x132 ^ s.x57;
			s.x132 = s.x57 & s.x41;
			s.x147 = s.x132 ^ s.x147;
			s.x147 = s.x147 | s.x3;
			s.x147 = s.x57 ^ s.x147;
			// x132 XOR (x33 AND x132) keeps the bits of x132 outside x33, which is x132 AND NOT
			// x33.
			s.x117 = s.x33 & s.x132;
			s.x117 = s.x132 ^ s.x117;
			s.x102 = s.x117 ^ s.x102;
			s.x102 = s.x25 | s.x102;
			s.x117 = s.x41 & ~s.x132;
			// x155 and x72 get the same value. x72 is then masked by x3, while x155 stays as is
			// until it is combined with x66 further on.
			s.x155 = s.x33 & ~s.x117;
			s.x72 = s.x33 & ~s.x117;
			s.x72 = s.x3 & ~s.x72;
			s.x82 = s.x117 ^ s.x33;
			s.x100 = s.x41 & ~s.x57;
			s.x100 = s.x33 & s.x100;
			s.x99 = s.x3 & ~s.x100;
			s.x119 = s.x57 ^ s.x119;
			s.x74 = s.x119 | s.x3;
			s.x74 = s.x25 | s.x74;
			s.x74 = s.x119 ^ s.x74;
			s.x74 = s.x49 | s.x74;
			s.x119 = s.x33 & s.x57;
			s.x56 = s.x119 & ~ s.x3;
			s.x124 = s.x57 & ~ s.x41;
			s.x154 = s.x124 ^ s.x154;
			s.x124 = s.x3 & s.x154;
			s.x124 = s.x25 | s.x124;
			// x138, which is x57 OR x41, must survive until it is folded into x99 and x124 further
			// on. Nothing overwrites it in between.
			s.x138 = s.x57 | s.x41;
			s.x66 = s.x138 ^ s.x66;
			s.x72 = s.x66 ^ s.x72;
			s.x102 = s.x72 ^ s.x102;
			s.x99 = s.x138 ^ s.x99;
			s.x99 = s.x99 & ~s.x25;
			s.x72 = s.x3 & ~s.x57;
			s.x66 = s.x57 ^ s.x41;
			s.x81 = s.x33 & s.x66;
			s.x81 = s.x117 ^ s.x81;
			s.x81 = s.x3 & ~s.x81;
			s.x81 = s.x119 ^ s.x81;
			s.x81 = s.x81 & ~s.x25;
			s.x81 = s.x56 ^ s.x81;
			s.x81 = s.x49 | s.x81;
			s.x81 = s.x102 ^ s.x81;
			s.x105 = s.x81 ^ s.x105;
			s.x143 = s.x66 ^ s.x143;
			// XOR with x3 flips exactly the bit lanes where x3 is 1.
			s.x143 = s.x143 ^ s.x3;
			s.x155 = s.x66 ^ s.x155;
			s.x155 = s.x155 & ~s.x3;
			s.x155 = s.x82 ^ s.x155;
			s.x106 = s.x155 ^ s.x106;
			s.x155 = s.x3 & s.x66;
			s.x155 = s.x82 ^ s.x155;
			s.x99 = s.x155 ^ s.x99;
			s.x155 = s.x33 & s.x66;
			s.x155 = s.x132 ^ s.x155;
			s.x155 = s.x155 | s.x3;
			s.x155 = s.x154 ^ s.x155;
			s.x124 = s.x155 ^ s.x124;
			s.x124 = s.x124 & ~s.x49;
			s.x124 = s.x106 ^ s.x124;
			// x0 accumulates here. Its new value is then read as a mask in many later steps.
			s.x0 = s.x124 ^ s.x0;
			s.x124 = s.x33 & ~s.x66;
			s.x124 = s.x138 ^ s.x124;
			s.x124 = s.x124 | s.x3;
			s.x124 = s.x100 ^ s.x124;
			s.x124 = s.x124 & ~s.x25;
			s.x124 = s.x143 ^ s.x124;
			s.x74 = s.x124 ^ s.x74;
			// x14 takes its XOR update here and is not read again in this method. Only the state
			// left behind sees it.
			s.x14 = s.x74 ^ s.x14;
			s.x144 = s.x66 ^ s.x144;
			s.x72 = s.x144 ^ s.x72;
			s.x72 = s.x25 | s.x72;
			s.x72 = s.x147 ^ s.x72;
			s.x72 = s.x72 | s.x49;
			s.x72 = s.x99 ^ s.x72;
			// x36 is updated by XOR and read right away, so x72 here depends on the new x36, not
			// the old one.
			s.x36 = s.x72 ^ s.x36;
			s.x72 = s.x6 | s.x36;
			s.x59 = s.x130 | s.x59;
			s.x59 = s.x18 ^ s.x59;
			// x48 changes here and then gates the next group of steps, each of the form x48 AND
			// (NOT) a field's old value. Each of those fields is read once before it is
			// overwritten, so the new x48 must be in place first.
			s.x48 = s.x59 ^ s.x48;
			s.x70 = s.x70 & s.x48;
			s.x70 = s.x123 ^ s.x70;
			s.x150 = s.x48 & ~s.x150;
			s.x150 = s.x122 ^ s.x150;
			s.x150 = s.x150 & ~s.x86;
			s.x131 = s.x48 & ~s.x131;
			s.x131 = s.x153 ^ s.x131;
			s.x93 = s.x48 & ~s.x93;
			s.x93 = s.x114 ^ s.x93;
			s.x93 = s.x86 | s.x93;
			s.x93 = s.x70 ^ s.x93;
			// x37 accumulates here and then drives a long run of masks. Every later step that
			// reads x37 sees this updated value.
			s.x37 = s.x93 ^ s.x37;
			s.x93 = s.x37 | s.x103;
			s.x93 = s.x157 ^ s.x93;
			s.x93 = s.x7 & ~s.x93;
			s.x141 = s.x141 ^ s.x37;
			s.x157 = s.x37 & ~s.x146;
			s.x157 = s.x140 ^ s.x157;
			s.x70 = s.x157 & s.x7;
			s.x70 = s.x157 ^ s.x70;
			s.x70 = s.x61 & ~s.x70;
			s.x112 = s.x37 | s.x112;
			s.x112 = s.x77 ^ s.x112;
			s.x112 = s.x7 & s.x112;
			s.x159 = s.x159 & ~s.x37;
			s.x159 = s.x89 ^ s.x159;
			s.x159 = s.x7 & ~s.x159;
			s.x118 = s.x37 & ~s.x118;
			s.x118 = s.x146 ^ s.x118;
			s.x159 = s.x118 ^ s.x159;
			s.x158 = s.x158 & ~s.x37;
			s.x158 = s.x53 ^ s.x158;
			s.x93 = s.x158 ^ s.x93;
			s.x93 = s.x61 & s.x93;
			s.x140 = s.x140 & ~s.x37;
			s.x140 = s.x139 ^ s.x140;
			s.x140 = s.x7 & ~s.x140;
			s.x140 = s.x141 ^ s.x140;
			s.x93 = s.x140 ^ s.x93;
			// x2 accumulates. x93, x140 and x158 then all take x135 OR x2. Each copy is shaped
			// differently afterward: XOR with x159, XOR with x24, and a mask on x149.
			s.x2 = s.x93 ^ s.x2;
			s.x93 = s.x135 | s.x2;
			s.x140 = s.x135 | s.x2;
			s.x141 = s.x135 & ~s.x2;
			s.x158 = s.x135 | s.x2;
			// (x2 OR x135) XOR x135 leaves x2 AND NOT x135. For x2 = 1010 and x135 = 0110: the OR
			// is 1110, and the XOR gives 1000.
			s.x118 = s.x2 | s.x135;
			s.x118 = s.x135 ^ s.x118;
			s.x103 = s.x37 | s.x103;
			s.x103 = s.x149 ^ s.x103;
			s.x67 = s.x37 | s.x67;
			s.x67 = s.x146 ^ s.x67;
			s.x112 = s.x67 ^ s.x112;
			s.x67 = s.x21 & ~s.x37;
			s.x146 = s.x146 & ~s.x37;
			s.x146 = s.x164 ^ s.x146;
			// x164 holds x37 OR x5 while x149 and x89 read it. Only then is it narrowed to x37 AND
			// NOT x5.
			s.x164 = s.x37 | s.x5;
			s.x149 = s.x21 & s.x164;
			s.x89 = s.x21 & s.x164;
			s.x164 = s.x164 & ~s.x5;
			s.x149 = s.x164 ^ s.x149;
			s.x149 = s.x29 & ~s.x149;
			s.x164 = s.x21 & ~s.x37;
			s.x157 = s.x21 & s.x37;
			s.x114 = s.x5 & ~s.x37;
			s.x89 = s.x114 ^ s.x89;
			s.x101 = s.x89 ^ s.x101;
			s.x101 = s.x84 & s.x101;
			s.x114 = s.x21 & s.x114;
			s.x114 = s.x5 ^ s.x114;
			s.x89 = s.x37 & s.x5;
			s.x157 = s.x89 ^ s.x157;
			s.x157 = s.x29 & ~s.x157;
			s.x157 = s.x114 ^ s.x157;
			s.x153 = s.x21 & s.x89;
			s.x153 = s.x29 & ~s.x153;
			s.x153 = s.x120 ^ s.x153;
			s.x101 = s.x153 ^ s.x101;
			// x153 must read x101 as x101 OR x121 before x101 is narrowed to x121 AND x101.
			// Swapping the two steps would feed the narrowed value into x153.
			s.x153 = s.x101 | s.x121;
			s.x101 = s.x121 & s.x101;
			s.x120 = s.x21 & ~s.x89;
			s.x120 = s.x29 & ~s.x120;
			s.x122 = s.x21 & ~s.x89;
			s.x122 = s.x37 ^ s.x122;
			s.x96 = s.x122 ^ s.x96;
			s.x96 = s.x84 & ~s.x96;
			s.x164 = s.x89 ^ s.x164;
			s.x122 = s.x29 & s.x164;
			s.x122 = s.x114 ^ s.x122;
			s.x122 = s.x84 & ~s.x122;
			s.x164 = s.x29 & s.x164;
			s.x89 = s.x5 & ~s.x89;
			s.x67 = s.x89 ^ s.x67;
			s.x164 = s.x67 ^ s.x164;
			s.x164 = s.x84 & ~s.x164;
			s.x164 = s.x157 ^ s.x164;
			s.x89 = s.x21 & ~s.x89;
			s.x89 = s.x37 ^ s.x89;
			s.x149 = s.x89 ^ s.x149;
			s.x96 = s.x149 ^ s.x96;
			// This uses the same read-before-narrow order as x153 and x101. x149 takes x96 OR x121
			// before x96 becomes x121 AND x96.
			s.x149 = s.x96 | s.x121;
			s.x149 = s.x164 ^ s.x149;
			s.x149 = s.x149 ^ s.x48;
			s.x158 = s.x149 & ~s.x158;
			s.x96 = s.x121 & s.x96;
			s.x96 = s.x164 ^ s.x96;
			// x34 accumulates here. Its earlier uses near the start of the method saw the old
			// value, and those after this see the new one.
			s.x34 = s.x96 ^ s.x34;
			s.x96 = s.x118 & ~s.x34;
			s.x120 = s.x89 ^ s.x120;
			s.x122 = s.x120 ^ s.x122;
			s.x101 = s.x122 ^ s.x101;
			s.x52 = s.x101 ^ s.x52;
			s.x153 = s.x122 ^ s.x153;
			s.x62 = s.x153 ^ s.x62;
			// x0 XOR (x62 AND NOT x0) is x0 OR x62. For x0 = 1100 and x62 = 1010: the AND-NOT is
			// 0010, and the XOR gives 1110.
			s.x153 = s.x62 & ~s.x0;
			s.x153 = s.x0 ^ s.x153;
			s.x122 = s.x62 & s.x0;
			s.x88 = s.x37 | s.x88;
			s.x88 = s.x129 ^ s.x88;
			s.x88 = s.x7 & ~s.x88;
			s.x88 = s.x146 ^ s.x88;
			s.x70 = s.x88 ^ s.x70;
			s.x22 = s.x70 ^ s.x22;
			s.x98 = s.x37 | s.x98;
			s.x98 = s.x77 ^ s.x98;
			s.x98 = s.x7 & ~s.x98;
			s.x98 = s.x104 ^ s.x98;
			s.x98 = s.x61 & ~s.x98;
			s.x98 = s.x112 ^ s.x98;
			s.x4 = s.x98 ^ s.x4;
			// After x4 accumulates, its relations to x20 are spelled out. x112 comes out as x20
			// AND NOT x4. x101, which is (x20 OR x4) AND NOT x20, equals x104, x4 AND NOT x20.
			s.x98 = s.x4 & s.x20;
			s.x112 = s.x20 & ~s.x98;
			s.x104 = s.x4 & ~s.x20;
			s.x77 = s.x104 & ~s.x36;
			s.x70 = s.x20 & ~s.x4;
			s.x88 = s.x36 & s.x70;
			s.x146 = s.x4 ^ s.x20;
			s.x129 = s.x20 | s.x4;
			s.x101 = s.x129 & ~s.x20;
			s.x139 = s.x37 | s.x139;
			s.x139 = s.x113 ^ s.x139;
			s.x139 = s.x139 & s.x7;
			s.x139 = s.x103 ^ s.x139;
			s.x139 = s.x139 & s.x61;
			s.x139 = s.x159 ^ s.x139;
			s.x16 = s.x139 ^ s.x16;
			s.x107 = s.x48 & ~s.x107;
			s.x107 = s.x13 ^ s.x107;
			s.x107 = s.x86 | s.x107;
			s.x111 = s.x48 & s.x111;
			s.x111 = s.x110 ^ s.x111;
			s.x150 = s.x111 ^ s.x150;
			s.x15 = s.x150 ^ s.x15;
			// x150 takes x15 XOR x39 for use in x111 and x103. x15 AND NOT x39 is built twice into
			// x159 because the first copy is consumed by x68.
			s.x150 = s.x15 ^ s.x39;
			s.x111 = s.x150 & s.x31;
			s.x111 = s.x151 ^ s.x111;
			s.x71 = s.x111 ^ s.x71;
			s.x111 = s.x15 & ~ s.x61;
			s.x151 = s.x61 | s.x111;
			s.x151 = s.x151 & ~ s.x39;
			s.x110 = s.x111 & ~ s.x39;
			s.x110 = s.x111 ^ s.x110;
			s.x110 = s.x110 & s.x31;
			// x13 reads x111 before x111 is widened to x39 OR x111. Swapping the two steps changes
			// x13.
			s.x13 = s.x111 ^ s.x39;
			s.x13 = s.x31 & s.x13;
			s.x111 = s.x39 | s.x111;
			s.x139 = s.x15 ^ s.x61;
			s.x136 = s.x139 ^ s.x136;
			s.x159 = s.x15 & ~ s.x39;
			s.x68 = s.x159 ^ s.x68;
			s.x68 = s.x68 & ~s.x23;
			s.x159 = s.x15 & ~ s.x39;
			s.x159 = s.x139 ^ s.x159;
			s.x159 = s.x159 & s.x31;
			s.x159 = s.x151 ^ s.x159;
			s.x159 = s.x23 | s.x159;
			s.x151 = s.x15 | s.x61;
			s.x103 = s.x31 & ~s.x151;
			s.x103 = s.x150 ^ s.x103;
			s.x79 = s.x103 ^ s.x79;
			s.x151 = s.x39 | s.x151;
			s.x151 = s.x15 ^ s.x151;
			s.x103 = s.x61 & ~s.x15;
			s.x150 = s.x61 & ~s.x103;
			s.x150 = s.x39 | s.x150;
			s.x150 = s.x103 ^ s.x150;
			s.x150 = s.x31 & s.x150;
			s.x150 = s.x139 ^ s.x150;
			s.x160 = s.x150 ^ s.x160;
			s.x76 = s.x103 ^ s.x76;
			s.x76 = s.x76 & ~s.x23;
			s.x76 = s.x110 ^ s.x76;
			s.x76 = s.x7 & ~ s.x76;
			s.x76 = s.x79 ^ s.x76;
			s.x32 = s.x76 ^ s.x32;
			// After x32 accumulates, x79 is x32 AND NOT (x32 AND NOT x16), which is x32 AND x16.
			// For x32 = 1100 and x16 = 1010 this gives 1000, the same value x150 gets.
			s.x76 = s.x32 & ~s.x16;
			s.x79 = s.x32 & ~ s.x76;
			s.x110 = s.x0 | s.x32;
			s.x150 = s.x32 & s.x16;
			s.x139 = s.x150 & s.x0;
			s.x113 = s.x16 | s.x32;
			s.x120 = s.x16 & ~s.x32;
			// (x16 AND NOT x32) OR x32 is x16 OR x32, so x89 equals x113 at this point.
			s.x89 = s.x120 | s.x32;
			s.x164 = s.x16 ^ s.x32;
			s.x157 = s.x0 | s.x164;
			s.x103 = s.x39 | s.x103;
			s.x13 = s.x103 ^ s.x13;
			s.x142 = s.x13 ^ s.x142;
			s.x142 = s.x7 & s.x142;
			s.x142 = s.x160 ^ s.x142;
			s.x50 = s.x142 ^ s.x50;
			s.x142 = s.x15 & s.x61;
			s.x111 = s.x142 ^ s.x111;
			s.x111 = s.x31 | s.x111;
			s.x111 = s.x128 ^ s.x111;
			s.x94 = s.x111 ^ s.x94;
			s.x94 = s.x94 & s.x7;
			s.x94 = s.x71 ^ s.x94;
			s.x28 = s.x94 ^ s.x28;
			// x94 and x111 both start as x28 OR x6, and x160, x128 and x13 all start from x6 AND
			// NOT x28. Each copy is then transformed separately.
			s.x94 = s.x28 | s.x6;
			s.x94 = s.x36 & ~s.x94;
			s.x71 = s.x28 | s.x36;
			s.x111 = s.x28 | s.x6;
			s.x128 = s.x6 & ~s.x28;
			s.x160 = s.x128 & ~s.x36;
			s.x128 = s.x128 & ~s.x36;
			s.x13 = s.x6 & ~s.x28;
			s.x142 = s.x142 & ~s.x39;
			s.x103 = s.x142 & s.x31;
			s.x103 = s.x136 ^ s.x103;
			s.x68 = s.x103 ^ s.x68;
			s.x68 = s.x7 & ~s.x68;
			s.x142 = s.x31 & ~s.x142;
			s.x142 = s.x151 ^ s.x142;
			s.x159 = s.x142 ^ s.x159;
			s.x68 = s.x159 ^ s.x68;
			s.x54 = s.x68 ^ s.x54;
			s.x68 = s.x54 & ~s.x0;
			s.x115 = s.x48 & ~s.x115;
			s.x115 = s.x95 ^ s.x115;
			s.x107 = s.x115 ^ s.x107;
			// x19 accumulates and is then read, often as NOT x19, by most steps up to x24's
			// update.
			s.x19 = s.x107 ^ s.x19;
			s.x107 = s.x3 & ~s.x19;
			s.x107 = s.x134 ^ s.x107;
			s.x107 = s.x107 & ~s.x11;
			s.x162 = s.x19 | s.x162;
			s.x162 = s.x91 ^ s.x162;
			s.x162 = s.x162 ^ s.x11;
			s.x115 = s.x92 & ~s.x19;
			s.x115 = s.x116 ^ s.x115;
			s.x95 = s.x19 | s.x91;
			s.x95 = s.x3 ^ s.x95;
			s.x108 = s.x95 ^ s.x108;
			s.x95 = s.x35 & ~s.x19;
			s.x95 = s.x92 ^ s.x95;
			s.x95 = s.x95 & s.x11;
			s.x159 = s.x19 | s.x35;
			s.x159 = s.x91 ^ s.x159;
			s.x159 = s.x11 | s.x159;
			s.x142 = s.x19 | s.x35;
			s.x151 = s.x116 ^ s.x19;
			s.x151 = s.x11 & ~s.x151;
			s.x151 = s.x142 ^ s.x151;
			s.x151 = s.x57 | s.x151;
			s.x142 = s.x3 & ~s.x19;
			s.x142 = s.x11 | s.x142;
			s.x103 = s.x134 & ~s.x19;
			s.x103 = s.x134 ^ s.x103;
			s.x126 = s.x103 ^ s.x126;
			s.x126 = s.x57 | s.x126;
			s.x107 = s.x103 ^ s.x107;
			s.x107 = s.x57 | s.x107;
			s.x95 = s.x103 ^ s.x95;
			s.x95 = s.x95 & ~s.x57;
			s.x95 = s.x19 ^ s.x95;
			s.x95 = s.x27 & ~s.x95;
			s.x161 = s.x103 ^ s.x161;
			// x103 is reused as scratch for x11 OR x19. Its earlier value has already been folded
			// into x126, x107, x95 and x161.
			s.x103 = s.x11 | s.x19;
			s.x151 = s.x103 ^ s.x151;
			s.x151 = s.x27 & ~s.x151;
			s.x103 = s.x116 & ~s.x19;
			s.x103 = s.x35 ^ s.x103;
			s.x103 = s.x103 & s.x11;
			s.x103 = s.x35 ^ s.x103;
			s.x103 = s.x57 | s.x103;
			s.x136 = s.x19 | s.x91;
			s.x134 = s.x134 & ~s.x19;
			s.x134 = s.x92 ^ s.x134;
			s.x75 = s.x134 ^ s.x75;
			s.x75 = s.x75 & ~s.x57;
			s.x75 = s.x162 ^ s.x75;
			s.x162 = s.x125 & ~s.x19;
			s.x162 = s.x3 ^ s.x162;
			s.x162 = s.x162 & s.x11;
			s.x162 = s.x136 ^ s.x162;
			s.x126 = s.x162 ^ s.x126;
			s.x116 = s.x116 & ~s.x19;
			s.x116 = s.x91 ^ s.x116;
			s.x91 = s.x11 & ~ s.x116;
			s.x91 = s.x115 ^ s.x91;
			s.x103 = s.x91 ^ s.x103;
			s.x151 = s.x103 ^ s.x151;
			s.x42 = s.x151 ^ s.x42;
			s.x142 = s.x116 ^ s.x142;
			s.x107 = s.x142 ^ s.x107;
			s.x95 = s.x107 ^ s.x95;
			s.x38 = s.x95 ^ s.x38;
			s.x163 = s.x19 | s.x163;
			s.x163 = s.x125 ^ s.x163;
			s.x159 = s.x163 ^ s.x159;
			s.x159 = s.x159 & ~s.x57;
			s.x159 = s.x161 ^ s.x159;
			s.x159 = s.x27 & ~s.x159;
			s.x159 = s.x126 ^ s.x159;
			s.x24 = s.x159 ^ s.x24;
			// Once x24 accumulates, most of the terms that follow combine x24 with x2, x135, x149
			// and x32. Their order only matters where a scratch field such as x89 or x103 is
			// reassigned.
			s.x159 = s.x2 | s.x24;
			s.x93 = s.x159 ^ s.x93;
			s.x158 = s.x93 ^ s.x158;
			s.x158 = s.x32 & ~s.x158;
			s.x159 = s.x135 | s.x159;
			s.x159 = s.x149 | s.x159;
			s.x89 = s.x24 & s.x89;
			s.x89 = s.x32 ^ s.x89;
			s.x126 = s.x135 | s.x24;
			s.x161 = s.x24 & s.x120;
			s.x125 = s.x2 ^ s.x24;
			s.x95 = s.x149 | s.x125;
			s.x107 = s.x125 & ~s.x135;
			s.x107 = s.x2 ^ s.x107;
			s.x142 = s.x125 ^ s.x135;
			s.x116 = s.x125 & ~s.x135;
			s.x151 = s.x24 & s.x32;
			s.x151 = s.x0 | s.x151;
			s.x151 = s.x89 ^ s.x151;
			s.x89 = s.x2 & ~s.x24;
			s.x103 = s.x89 & ~s.x135;
			s.x103 = s.x103 & ~s.x149;
			s.x159 = s.x89 ^ s.x159;
			s.x159 = s.x32 & ~s.x159;
			s.x91 = s.x89 | s.x24;
			s.x115 = s.x91 ^ s.x135;
			s.x103 = s.x115 ^ s.x103;
			s.x89 = s.x89 & ~s.x149;
			s.x89 = s.x93 ^ s.x89;
			s.x89 = s.x32 & s.x89;
			s.x89 = s.x103 ^ s.x89;
			s.x103 = s.x24 & s.x2;
			s.x93 = s.x103 & ~s.x149;
			s.x93 = s.x107 ^ s.x93;
			s.x93 = s.x32 & ~s.x93;
			s.x115 = s.x103 & ~s.x135;
			s.x115 = s.x103 ^ s.x115;
			s.x95 = s.x115 ^ s.x95;
			s.x95 = s.x32 & ~s.x95;
			s.x115 = s.x115 & ~s.x149;
			s.x115 = s.x126 ^ s.x115;
			s.x93 = s.x115 ^ s.x93;
			s.x103 = s.x149 | s.x103;
			s.x103 = s.x142 ^ s.x103;
			s.x159 = s.x103 ^ s.x159;
			s.x103 = s.x164 ^ s.x24;
			s.x142 = s.x24 & ~s.x120;
			s.x142 = s.x150 ^ s.x142;
			s.x115 = s.x24 & s.x150;
			s.x157 = s.x115 ^ s.x157;
			s.x115 = s.x24 & ~s.x135;
			s.x140 = s.x24 ^ s.x140;
			s.x126 = s.x149 & ~s.x140;
			s.x126 = s.x107 ^ s.x126;
			s.x95 = s.x126 ^ s.x95;
			s.x126 = s.x24 & ~s.x164;
			s.x126 = s.x164 ^ s.x126;
			s.x113 = s.x24 & ~s.x113;
			s.x113 = s.x120 ^ s.x113;
			// x24 AND NOT (x24 AND NOT x2) is x24 AND x2. For x24 = 1100 and x2 = 1010 this gives
			// 1000.
			s.x107 = s.x24 & ~s.x2;
			s.x162 = s.x24 & ~s.x107;
			s.x136 = s.x135 | s.x162;
			s.x136 = s.x125 ^ s.x136;
			s.x136 = s.x136 & ~s.x149;
			s.x136 = s.x140 ^ s.x136;
			s.x158 = s.x136 ^ s.x158;
			s.x116 = s.x162 ^ s.x116;
			s.x115 = s.x162 ^ s.x115;
			s.x162 = s.x107 & ~s.x135;
			s.x162 = s.x107 ^ s.x162;
			s.x136 = s.x32 & ~s.x162;
			s.x140 = s.x135 | s.x107;
			s.x140 = s.x107 ^ s.x140;
			s.x140 = s.x149 & ~s.x140;
			s.x140 = s.x125 ^ s.x140;
			s.x136 = s.x140 ^ s.x136;
			s.x140 = s.x149 | s.x107;
			s.x140 = s.x115 ^ s.x140;
			s.x140 = s.x32 & s.x140;
			s.x140 = s.x162 ^ s.x140;
			s.x107 = s.x135 | s.x107;
			s.x107 = s.x91 ^ s.x107;
			s.x107 = s.x149 | s.x107;
			s.x107 = s.x116 ^ s.x107;
			s.x107 = s.x107 ^ s.x32;
			s.x116 = s.x24 & ~s.x76;
			s.x116 = s.x79 ^ s.x116;
			s.x91 = s.x0 | s.x116;
			s.x91 = s.x113 ^ s.x91;
			s.x116 = s.x0 | s.x116;
			s.x116 = s.x76 ^ s.x116;
			s.x113 = s.x24 & ~s.x32;
			s.x113 = s.x120 ^ s.x113;
			s.x113 = s.x0 | s.x113;
			s.x113 = s.x142 ^ s.x113;
			s.x79 = s.x24 & ~s.x79;
			s.x79 = s.x164 ^ s.x79;
			s.x79 = s.x0 | s.x79;
			s.x79 = s.x161 ^ s.x79;
			// (x24 AND NOT x32) XOR x32 is x24 OR x32. For x24 = 1100 and x32 = 1010: the AND-NOT
			// is 0100, and the XOR gives 1110.
			s.x161 = s.x24 & ~s.x32;
			s.x161 = s.x32 ^ s.x161;
			s.x164 = s.x161 & ~ s.x0;
			s.x164 = s.x24 ^ s.x164;
			s.x161 = s.x0 | s.x161;
			s.x76 = s.x24 & s.x76;
			s.x76 = s.x32 ^ s.x76;
			s.x161 = s.x76 ^ s.x161;
			s.x142 = s.x0 | s.x76;
			s.x142 = s.x103 ^ s.x142;
			s.x120 = s.x24 & ~s.x32;
			s.x120 = s.x0 | s.x120;
			s.x120 = s.x126 ^ s.x120;
			s.x150 = s.x24 & s.x150;
			s.x150 = s.x16 ^ s.x150;
			s.x150 = s.x0 & s.x150;
			s.x150 = s.x103 ^ s.x150;
			s.x87 = s.x163 ^ s.x87;
			s.x87 = s.x57 | s.x87;
			s.x87 = s.x108 ^ s.x87;
			s.x87 = s.x87 & s.x27;
			s.x87 = s.x75 ^ s.x87;
			s.x44 = s.x87 ^ s.x44;
			// x44 has just accumulated. x87 and x75 hold its two one-sided differences with x6,
			// and x103 and x162 hold their XOR and AND.
			s.x87 = s.x44 & ~s.x6;
			s.x75 = s.x6 & ~s.x44;
			s.x108 = s.x75 & ~ s.x28;
			// (x75 AND NOT x28) XOR x75 keeps the bits of x75 inside x28, so x108 is x75 AND x28
			// before the mask by NOT x36.
			s.x108 = s.x75 ^ s.x108;
			s.x108 = s.x108 & ~ s.x36;
			s.x75 = s.x75 & ~ s.x28;
			s.x75 = s.x87 ^ s.x75;
			s.x163 = s.x75 & ~ s.x36;
			s.x75 = s.x75 & ~ s.x36;
			s.x103 = s.x44 ^ s.x6;
			s.x126 = s.x103 & ~ s.x28;
			s.x162 = s.x44 & s.x6;
			// x6 AND NOT (x44 AND x6) is x6 AND NOT x44.
			s.x115 = s.x6 & ~s.x162;
			s.x71 = s.x115 ^ s.x71;
			s.x125 = s.x28 | s.x115;
			s.x125 = s.x87 ^ s.x125;
			s.x125 = s.x125 ^ s.x36;
			s.x111 = s.x115 ^ s.x111;
			s.x134 = s.x111 & ~s.x36;
			s.x75 = s.x111 ^ s.x75;
			s.x13 = s.x162 ^ s.x13;
			s.x160 = s.x13 ^ s.x160;
			s.x92 = s.x162 & ~ s.x28;
			s.x92 = s.x92 & ~s.x36;
			s.x92 = s.x115 ^ s.x92;
			s.x115 = s.x28 | s.x162;
			s.x67 = s.x6 | s.x44;
			s.x114 = s.x67 & ~ s.x28;
			// (x28 OR x67) XOR x67 leaves x28 AND NOT x67. It is then flipped wherever x36 is 1.
			s.x123 = s.x28 | s.x67;
			s.x123 = s.x67 ^ s.x123;
			s.x123 = s.x123 ^ s.x36;
			s.x59 = s.x28 | s.x67;
			s.x59 = s.x87 ^ s.x59;
			s.x72 = s.x59 ^ s.x72;
			s.x59 = s.x67 & ~ s.x28;
			s.x59 = s.x162 ^ s.x59;
			s.x59 = s.x59 & ~s.x36;
			s.x87 = s.x67 & ~s.x6;
			s.x163 = s.x87 ^ s.x163;
			s.x126 = s.x87 ^ s.x126;
			s.x128 = s.x126 ^ s.x128;
			s.x126 = s.x36 & ~s.x126;
			s.x126 = s.x111 ^ s.x126;
			s.x111 = s.x28 | s.x87;
			s.x111 = s.x162 ^ s.x111;
			s.x134 = s.x111 ^ s.x134;
			s.x114 = s.x87 ^ s.x114;
			s.x114 = s.x36 | s.x114;
			s.x114 = s.x13 ^ s.x114;
			s.x67 = s.x28 | s.x67;
			s.x67 = s.x103 ^ s.x67;
			s.x59 = s.x67 ^ s.x59;
			// x48 still holds the value from its accumulation near the start, since nothing else
			// writes it in between. Here it becomes scratch, and its old value no longer matters.
			s.x48 = s.x78 & s.x48;
			s.x48 = s.x69 ^ s.x48;
			s.x86 = s.x48 | s.x86;
			s.x86 = s.x131 ^ s.x86;
			// x1 accumulates. Most steps from here to x60's update combine it with x17, x25 and
			// x33.
			s.x1 = s.x86 ^ s.x1;
			s.x86 = s.x17 & s.x1;
			// With x86 equal to x17 AND x1, x17 AND NOT x86 is x17 AND NOT x1.
			s.x131 = s.x17 & ~s.x86;
			s.x131 = s.x25 | s.x131;
			s.x131 = s.x33 & s.x131;
			s.x73 = s.x86 ^ s.x73;
			s.x73 = s.x33 & ~s.x73;
			s.x133 = s.x73 ^ s.x133;
			s.x133 = s.x63 | s.x133;
			s.x73 = s.x86 & ~s.x25;
			s.x73 = s.x86 ^ s.x73;
			s.x86 = s.x33 & s.x73;
			s.x73 = s.x33 & ~s.x73;
			s.x48 = s.x1 ^ s.x17;
			s.x69 = s.x25 | s.x48;
			// x69 and x78 both take x25 OR x48. x78 XORed with x48 becomes x25 AND NOT x48, while
			// x69 keeps the OR for a later step.
			s.x78 = s.x25 | s.x48;
			s.x78 = s.x48 ^ s.x78;
			s.x78 = s.x33 & ~s.x78;
			// x48 XOR (x48 AND NOT x25) is x48 AND x25.
			s.x67 = s.x48 & ~s.x25;
			s.x67 = s.x48 ^ s.x67;
			s.x86 = s.x67 ^ s.x86;
			s.x131 = s.x67 ^ s.x131;
			s.x85 = s.x48 ^ s.x85;
			s.x78 = s.x85 ^ s.x78;
			s.x78 = s.x9 | s.x78;
			s.x78 = s.x131 ^ s.x78;
			s.x78 = s.x63 | s.x78;
			s.x131 = s.x33 & s.x85;
			s.x85 = s.x85 & ~s.x33;
			s.x48 = s.x25 | s.x48;
			s.x48 = s.x1 ^ s.x48;
			s.x67 = s.x1 & ~s.x17;
			s.x67 = s.x67 ^ s.x25;
			s.x85 = s.x67 ^ s.x85;
			s.x103 = s.x25 | s.x1;
			s.x103 = s.x33 & ~s.x103;
			s.x103 = s.x48 ^ s.x103;
			s.x103 = s.x103 & ~s.x9;
			s.x48 = s.x1 | s.x17;
			s.x13 = s.x33 & s.x48;
			s.x13 = s.x67 ^ s.x13;
			s.x103 = s.x13 ^ s.x103;
			s.x48 = s.x48 & ~s.x17;
			s.x131 = s.x48 ^ s.x131;
			s.x131 = s.x9 | s.x131;
			s.x131 = s.x86 ^ s.x131;
			s.x131 = s.x63 & s.x131;
			s.x65 = s.x1 | s.x65;
			s.x65 = s.x97 ^ s.x65;
			s.x60 = s.x65 ^ s.x60;
			s.x65 = s.x38 | s.x60;
			s.x128 = s.x60 & ~s.x128;
			s.x128 = s.x75 ^ s.x128;
			s.x71 = s.x60 & s.x71;
			s.x71 = s.x108 ^ s.x71;
			s.x71 = s.x71 | s.x52;
			s.x108 = s.x60 & ~ s.x22;
			// x22 OR (x60 AND NOT x22) is x22 OR x60. This equals x163, computed a few steps
			// later.
			s.x75 = s.x22 | s.x108;
			s.x94 = s.x60 & ~s.x94;
			s.x94 = s.x134 ^ s.x94;
			s.x115 = s.x60 & ~ s.x115;
			s.x115 = s.x163 ^ s.x115;
			s.x115 = s.x52 | s.x115;
			s.x163 = s.x22 | s.x60;
			s.x92 = s.x60 & s.x92;
			s.x92 = s.x125 ^ s.x92;
			s.x71 = s.x92 ^ s.x71;
			// x3 accumulates here. All the earlier reads of x3 in this method used its prior
			// value.
			s.x3 = s.x71 ^ s.x3;
			s.x59 = s.x60 & ~s.x59;
			s.x59 = s.x126 ^ s.x59;
			s.x115 = s.x59 ^ s.x115;
			s.x115 = s.x115 ^ s.x17;
			s.x59 = s.x60 & s.x22;
			s.x126 = s.x22 & ~ s.x60;
			s.x71 = s.x38 & ~ s.x126;
			s.x92 = s.x22 & ~ s.x126;
			s.x72 = s.x60 & s.x72;
			s.x72 = s.x123 ^ s.x72;
			s.x72 = s.x52 | s.x72;
			s.x72 = s.x94 ^ s.x72;
			s.x23 = s.x72 ^ s.x23;
			s.x160 = s.x60 & s.x160;
			s.x160 = s.x114 ^ s.x160;
			s.x160 = s.x160 & ~s.x52;
			s.x160 = s.x128 ^ s.x160;
			s.x5 = s.x160 ^ s.x5;
			s.x160 = s.x60 ^ s.x22;
			s.x127 = s.x1 | s.x127;
			s.x127 = s.x80 ^ s.x127;
			s.x10 = s.x127 ^ s.x10;
			s.x127 = s.x1 & ~s.x25;
			s.x127 = s.x17 ^ s.x127;
			s.x73 = s.x127 ^ s.x73;
			s.x127 = s.x25 | s.x1;
			s.x127 = s.x1 ^ s.x127;
			s.x80 = s.x33 & ~s.x127;
			s.x80 = s.x69 ^ s.x80;
			s.x80 = s.x9 | s.x80;
			s.x137 = s.x1 | s.x137;
			s.x137 = s.x152 ^ s.x137;
			s.x8 = s.x137 ^ s.x8;
			// x8 accumulates and then gates x151, x157, x76, x120, x161, x164 and x110 in turn.
			// Each is x8 combined with that field's current value and then shaped by x62 or x0.
			s.x151 = s.x8 & s.x151;
			s.x151 = s.x116 ^ s.x151;
			s.x151 = s.x62 & s.x151;
			s.x157 = s.x8 & s.x157;
			s.x157 = s.x79 ^ s.x157;
			s.x157 = s.x157 | s.x62;
			s.x76 = s.x8 & s.x76;
			s.x76 = s.x139 ^ s.x76;
			s.x76 = s.x62 | s.x76;
			s.x120 = s.x8 & s.x120;
			s.x120 = s.x91 ^ s.x120;
			s.x120 = s.x120 & ~s.x62;
			s.x161 = s.x8 & s.x161;
			s.x161 = s.x113 ^ s.x161;
			s.x76 = s.x161 ^ s.x76;
			s.x41 = s.x76 ^ s.x41;
			s.x164 = s.x8 & ~s.x164;
			s.x164 = s.x142 ^ s.x164;
			s.x157 = s.x164 ^ s.x157;
			s.x27 = s.x157 ^ s.x27;
			// x5 XOR (x5 AND NOT x27) is x5 AND x27. For x5 = 1100 and x27 = 1010 this gives 1000.
			s.x157 = s.x5 & ~ s.x27;
			s.x157 = s.x5 ^ s.x157;
			s.x142 = s.x27 | s.x5;
			s.x76 = s.x5 ^ s.x27;
			s.x161 = s.x5 & ~ s.x27;
			s.x151 = s.x164 ^ s.x151;
			s.x31 = s.x151 ^ s.x31;
			s.x110 = s.x8 & s.x110;
			s.x110 = s.x150 ^ s.x110;
			s.x120 = s.x110 ^ s.x120;
			s.x84 = s.x120 ^ s.x84;
			s.x120 = s.x5 | s.x84;
			s.x110 = s.x5 & ~ s.x84;
			// x64 masks its own old value by NOT x1 before the XOR with x145, so the prior x64
			// feeds x58.
			s.x64 = s.x64 & ~s.x1;
			s.x64 = s.x145 ^ s.x64;
			s.x58 = s.x64 ^ s.x58;
			s.x64 = s.x42 & s.x58;
			s.x145 = s.x34 ^ s.x58;
			s.x150 = s.x42 & s.x145;
			s.x151 = s.x34 & ~ s.x58;
			s.x164 = s.x58 | s.x151;
			s.x113 = s.x34 | s.x58;
			s.x91 = s.x58 & ~s.x34;
			s.x139 = s.x58 & ~s.x91;
			s.x79 = s.x50 & ~s.x91;
			s.x116 = s.x1 & ~s.x25;
			s.x137 = s.x116 & ~s.x33;
			s.x137 = s.x9 | s.x137;
			s.x137 = s.x85 ^ s.x137;
			s.x133 = s.x137 ^ s.x133;
			s.x40 = s.x133 ^ s.x40;
			// x40 accumulates and then masks x140, x89, x95 and x93. Those fields feed the second
			// updates of x15, x37 and x19.
			s.x140 = s.x40 & ~s.x140;
			s.x140 = s.x136 ^ s.x140;
			s.x15 = s.x140 ^ s.x15;
			s.x140 = s.x15 & ~s.x23;
			s.x136 = s.x31 | s.x15;
			s.x133 = s.x15 & s.x23;
			s.x89 = s.x40 & ~s.x89;
			s.x89 = s.x158 ^ s.x89;
			s.x89 = s.x89 ^ s.x1;
			s.x158 = s.x89 & s.x115;
			s.x95 = s.x40 & ~s.x95;
			s.x95 = s.x107 ^ s.x95;
			s.x37 = s.x95 ^ s.x37;
			s.x95 = s.x37 & ~s.x5;
			s.x107 = s.x5 | s.x37;
			s.x93 = s.x40 & s.x93;
			s.x93 = s.x159 ^ s.x93;
			s.x19 = s.x93 ^ s.x19;
			s.x93 = s.x19 & ~s.x27;
			s.x159 = s.x27 | s.x19;
			s.x116 = s.x33 & s.x116;
			s.x116 = s.x127 ^ s.x116;
			s.x116 = s.x9 | s.x116;
			s.x116 = s.x73 ^ s.x116;
			s.x131 = s.x116 ^ s.x131;
			s.x26 = s.x131 ^ s.x26;
			// x26 accumulates and fans out into most remaining terms. Many fields here are
			// short-lived scratch, reassigned within a few steps.
			s.x131 = s.x26 & ~s.x113;
			s.x131 = s.x42 & s.x131;
			s.x73 = s.x26 & ~s.x58;
			s.x73 = s.x42 | s.x73;
			s.x113 = s.x113 ^ s.x26;
			s.x131 = s.x113 ^ s.x131;
			s.x127 = s.x26 & s.x34;
			s.x127 = s.x58 ^ s.x127;
			s.x127 = s.x42 & s.x127;
			s.x137 = s.x26 & ~s.x91;
			s.x137 = s.x151 ^ s.x137;
			s.x85 = s.x42 & s.x137;
			s.x85 = s.x139 ^ s.x85;
			s.x152 = s.x26 & s.x164;
			s.x152 = s.x34 ^ s.x152;
			s.x64 = s.x152 ^ s.x64;
			s.x64 = s.x50 & s.x64;
			// x152 becomes (x2 OR x135 OR x26) XOR x26, which is (x2 OR x135) AND NOT x26. x69
			// keeps the full OR.
			s.x152 = s.x135 | s.x26;
			s.x69 = s.x2 | s.x152;
			s.x152 = s.x2 | s.x152;
			s.x152 = s.x26 ^ s.x152;
			s.x128 = s.x26 & ~s.x34;
			s.x128 = s.x145 ^ s.x128;
			s.x114 = s.x42 & s.x128;
			s.x128 = s.x128 & ~s.x42;
			s.x72 = s.x26 & ~s.x139;
			s.x72 = s.x58 ^ s.x72;
			s.x94 = s.x26 & s.x135;
			s.x123 = s.x94 & ~s.x34;
			s.x123 = s.x118 ^ s.x123;
			s.x123 = s.x123 & ~s.x105;
			s.x125 = s.x94 & ~s.x2;
			s.x134 = s.x94 ^ s.x2;
			s.x134 = s.x134 | s.x34;
			s.x134 = s.x94 ^ s.x134;
			s.x134 = s.x105 | s.x134;
			s.x97 = s.x26 & ~s.x91;
			s.x97 = s.x91 ^ s.x97;
			s.x97 = s.x97 & ~s.x42;
			s.x97 = s.x137 ^ s.x97;
			s.x79 = s.x97 ^ s.x79;
			s.x97 = s.x135 ^ s.x26;
			s.x69 = s.x97 ^ s.x69;
			s.x137 = s.x34 & s.x69;
			s.x137 = s.x105 | s.x137;
			s.x69 = s.x34 & ~ s.x69;
			s.x86 = s.x2 | s.x97;
			s.x48 = s.x86 | s.x34;
			s.x48 = s.x152 ^ s.x48;
			s.x134 = s.x48 ^ s.x134;
			s.x134 = s.x10 & s.x134;
			s.x86 = s.x86 & ~s.x34;
			s.x48 = s.x26 & ~s.x135;
			s.x96 = s.x48 ^ s.x96;
			s.x96 = s.x96 & ~s.x105;
			s.x152 = s.x48 ^ s.x2;
			s.x48 = s.x26 & ~ s.x48;
			s.x48 = s.x2 | s.x48;
			s.x48 = s.x94 ^ s.x48;
			s.x48 = s.x34 & ~ s.x48;
			s.x48 = s.x97 ^ s.x48;
			s.x13 = s.x26 & s.x91;
			s.x13 = s.x91 ^ s.x13;
			s.x13 = s.x42 & ~s.x13;
			s.x13 = s.x113 ^ s.x13;
			s.x64 = s.x13 ^ s.x64;
			s.x13 = s.x26 & ~s.x34;
			s.x13 = s.x58 ^ s.x13;
			s.x128 = s.x13 ^ s.x128;
			s.x128 = s.x50 & ~s.x128;
			s.x113 = s.x42 & ~ s.x13;
			s.x113 = s.x72 ^ s.x113;
			s.x113 = s.x50 & s.x113;
			s.x72 = s.x26 & ~s.x145;
			s.x72 = s.x145 ^ s.x72;
			s.x150 = s.x72 ^ s.x150;
			s.x150 = s.x50 & ~s.x150;
			s.x150 = s.x85 ^ s.x150;
			s.x150 = s.x4 | s.x150;
			s.x72 = s.x42 & ~ s.x72;
			s.x85 = s.x26 & ~s.x151;
			s.x85 = s.x145 ^ s.x85;
			s.x85 = s.x42 | s.x85;
			s.x85 = s.x13 ^ s.x85;
			s.x113 = s.x85 ^ s.x113;
			s.x150 = s.x113 ^ s.x150;
			// This is x7's second accumulation. The first result has already been read by the
			// masks between the two updates.
			s.x7 = s.x150 ^ s.x7;
			s.x136 = s.x7 & s.x136;
			s.x150 = s.x26 & ~s.x34;
			s.x150 = s.x139 ^ s.x150;
			s.x139 = s.x42 & ~ s.x150;
			s.x139 = s.x150 ^ s.x139;
			s.x150 = s.x26 & s.x58;
			s.x150 = s.x145 ^ s.x150;
			s.x145 = s.x42 & s.x150;
			s.x145 = s.x34 ^ s.x145;
			s.x145 = s.x50 & s.x145;
			s.x145 = s.x127 ^ s.x145;
			s.x145 = s.x4 | s.x145;
			s.x73 = s.x150 ^ s.x73;
			s.x128 = s.x73 ^ s.x128;
			s.x145 = s.x128 ^ s.x145;
			s.x21 = s.x145 ^ s.x21;
			s.x145 = s.x37 & ~s.x21;
			// With x145 equal to x37 AND NOT x21, x37 AND NOT x145 is x37 AND x21.
			s.x128 = s.x37 & ~ s.x145;
			s.x107 = s.x145 ^ s.x107;
			s.x107 = s.x107 & ~s.x84;
			s.x107 = s.x21 ^ s.x107;
			s.x73 = s.x5 | s.x145;
			s.x73 = s.x37 ^ s.x73;
			s.x73 = s.x84 | s.x73;
			s.x150 = s.x5 | s.x145;
			s.x127 = s.x145 & ~s.x5;
			s.x113 = s.x21 & ~s.x37;
			s.x85 = s.x5 | s.x113;
			s.x13 = s.x5 | s.x113;
			s.x13 = s.x128 ^ s.x13;
			s.x128 = s.x37 | s.x113;
			s.x85 = s.x128 ^ s.x85;
			s.x85 = s.x84 | s.x85;
			s.x128 = s.x128 & ~s.x5;
			s.x128 = s.x21 ^ s.x128;
			s.x85 = s.x128 ^ s.x85;
			s.x113 = s.x113 & ~s.x5;
			s.x113 = s.x145 ^ s.x113;
			s.x110 = s.x113 ^ s.x110;
			s.x113 = s.x37 | s.x21;
			s.x95 = s.x113 ^ s.x95;
			s.x113 = s.x84 & ~ s.x95;
			s.x113 = s.x21 ^ s.x113;
			s.x73 = s.x95 ^ s.x73;
			s.x95 = s.x21 ^ s.x5;
			s.x145 = s.x95 | s.x84;
			s.x145 = s.x127 ^ s.x145;
			s.x95 = s.x95 | s.x84;
			s.x95 = s.x13 ^ s.x95;
			s.x13 = s.x21 ^ s.x37;
			s.x150 = s.x13 ^ s.x150;
			s.x120 = s.x150 ^ s.x120;
			s.x150 = s.x26 & s.x164;
			s.x72 = s.x150 ^ s.x72;
			s.x72 = s.x50 & s.x72;
			s.x72 = s.x131 ^ s.x72;
			s.x72 = s.x72 & ~s.x4;
			s.x72 = s.x79 ^ s.x72;
			s.x57 = s.x72 ^ s.x57;
			// After x57's second accumulation, x72 and x79 both hold x57 AND NOT x41. x131, x150
			// and x128 hold x57 AND x41.
			s.x72 = s.x57 & ~s.x41;
			s.x79 = s.x57 & ~ s.x41;
			s.x131 = s.x57 & s.x41;
			s.x150 = s.x57 & s.x41;
			s.x13 = s.x57 & s.x3;
			s.x127 = s.x41 ^ s.x57;
			s.x127 = s.x3 & s.x127;
			s.x128 = s.x57 & s.x41;
			s.x164 = s.x26 & s.x164;
			s.x164 = s.x151 ^ s.x164;
			s.x114 = s.x164 ^ s.x114;
			s.x114 = s.x50 & ~s.x114;
			s.x114 = s.x139 ^ s.x114;
			s.x114 = s.x114 & ~s.x4;
			s.x114 = s.x64 ^ s.x114;
			s.x47 = s.x114 ^ s.x47;
			s.x114 = s.x135 & ~s.x26;
			s.x64 = s.x114 | s.x26;
			s.x139 = s.x64 & ~s.x2;
			s.x139 = s.x135 ^ s.x139;
			s.x86 = s.x139 ^ s.x86;
			s.x137 = s.x86 ^ s.x137;
			s.x134 = s.x137 ^ s.x134;
			// x134 is flipped wherever x25 is 1. The pairs built after it from x115 and x134 come
			// out with equal values.
			s.x134 = s.x134 ^ s.x25;
			s.x137 = s.x115 | s.x134;
			s.x86 = s.x134 & ~ s.x115;
			s.x164 = s.x115 | s.x134;
			s.x151 = s.x134 & ~ s.x115;
			s.x69 = s.x139 ^ s.x69;
			s.x64 = s.x64 & ~s.x2;
			s.x64 = s.x64 & ~s.x34;
			s.x64 = s.x125 ^ s.x64;
			s.x64 = s.x10 & ~s.x64;
			s.x141 = s.x114 ^ s.x141;
			s.x141 = s.x141 | s.x34;
			s.x141 = s.x2 ^ s.x141;
			s.x141 = s.x105 | s.x141;
			s.x125 = s.x2 | s.x114;
			s.x125 = s.x135 ^ s.x125;
			s.x91 = s.x34 & s.x125;
			s.x91 = s.x152 ^ s.x91;
			s.x91 = s.x91 & ~s.x105;
			s.x91 = s.x48 ^ s.x91;
			s.x125 = s.x125 & ~s.x34;
			s.x125 = s.x97 ^ s.x125;
			s.x141 = s.x125 ^ s.x141;
			s.x125 = s.x114 & ~s.x2;
			s.x125 = s.x114 ^ s.x125;
			s.x125 = s.x34 & s.x125;
			s.x125 = s.x118 ^ s.x125;
			s.x123 = s.x125 ^ s.x123;
			s.x123 = s.x10 & ~s.x123;
			s.x123 = s.x91 ^ s.x123;
			s.x39 = s.x123 ^ s.x39;
			// x39 accumulates last. x123 and x125 both take x39 AND NOT x31, and x118 and x48 both
			// take x39 AND x31. All of these, along with x91 and x67, stay in the state when the
			// method returns.
			s.x123 = s.x39 & ~s.x31;
			s.x91 = s.x31 ^ s.x39;
			s.x125 = s.x39 & ~s.x31;
			s.x118 = s.x39 & s.x31;
			s.x48 = s.x39 & s.x31;
			s.x67 = s.x2 | s.x114;
			s.x67 = s.x97 ^ s.x67;
	}
}
