/*
 * Applies one fixed, branch-free run of AND, OR, XOR and AND-NOT steps to the integer fields of
 * the CipherState that RoundFunction keeps from its constructor. The only result of transformBlock
 * is the state it leaves behind. Many fields act in turn as scratch and as accumulators: a value
 * is built in a few fields, folded into another field with ^=, and that field then becomes the
 * mask for the next stretch. Each statement therefore depends on the values left by the ones above
 * it, and moving one line can change every later result. A second call starts from the state the
 * first call left.
 */
package unnamed;

/**
 * Holds one CipherState and rewrites its fields on every transformBlock call. The reference is stored as
 * given, not copied. Any other holder of the same CipherState object sees the changes transformBlock makes.
 */
final class RoundFunction implements BlockTransform
{
    
    /**
     * Set once in the constructor and never reassigned. The fields inside the object it points to
     * are what transformBlock changes, so final here does not keep the state fixed.
     */
    private final CipherState state;
    
    /**
     * A null state is accepted here. transformBlock then throws NullPointerException on its first field
     * access.
     */
    RoundFunction(CipherState state)
    {
        // Only the reference is kept. No field of state is read or written here, so the words stay
        // as the caller set them until the first transformBlock call.
        this.state = state;
    }
    
    /**
     * Applies a fixed sequence of bitwise operations to the shared state,
     * changing it in place. The buffers are neither read nor written.
     *
     * @param input the input buffer (not used)
     * @param output the output buffer (not used)
     */
    @Override
    public final void transformBlock(byte[] input, byte[] output)
    {
        // word160 serves here as an accumulator. Its entry value is folded with word120 and word25
        // before word148 reads it, and that value is lost once word160 is reassigned from word150
        // and word39 a few steps down.
        this.state.word160 ^= this.state.word120;
        this.state.word160 ^= this.state.word25;
        // word148 takes word160 after both XORs above. In terms of the values on entry to transformBlock,
        // that is word148 ^ word160 ^ word120 ^ word25.
        this.state.word148 ^= this.state.word160;
        this.state.word121 &= this.state.word25;
        // word121 keeps only the bits it shares with word25, then takes word150 by XOR. This has
        // to happen before word150 is overwritten on the next line, or word121 would mix in the
        // new value. With 4-bit values word121 1101, word25 1011 and word150 0110, the AND gives
        // 1001 and the XOR gives 1111.
        this.state.word121 ^= this.state.word150;
        // From here on, word150 holds word1 ^ word55 instead of its entry value, and the next
        // several assignments read this new value.
        this.state.word150 = this.state.word1 ^ this.state.word55;
        this.state.word160 = this.state.word150 ^ this.state.word39;
        // (word39 | word150) ^ word150 leaves the bits of word39 that word150 lacks, which is the
        // same as word39 & ~word150. With word39 1100 and word150 1010, the OR gives 1110 and the
        // XOR gives 0100, matching 1100 & 0101. The result goes into word73 before word120 is
        // rebuilt.
        this.state.word120 = this.state.word39 | this.state.word150;
        this.state.word120 ^= this.state.word150;
        this.state.word73 ^= this.state.word120;
        // word120 is rebuilt from word39 | word150 rather than reused, because the XOR above has
        // already turned it into word39 & ~word150. That value has lost the bits the two fields
        // share.
        this.state.word120 = this.state.word39 | this.state.word150;
        this.state.word120 &= ~this.state.word63;
        this.state.word120 ^= this.state.word155;
        this.state.word145 ^= this.state.word120;
        // This chain builds word120 from word1, word39, word55, word63, word138 and word47, then
        // XORs in word73. word73 still holds the value it received near the top. word73 is
        // overwritten right after this chain, so the chain must finish first.
        this.state.word120 = this.state.word1 & ~this.state.word39;
        this.state.word120 ^= this.state.word55;
        this.state.word120 |= this.state.word63;
        this.state.word120 ^= this.state.word138;
        this.state.word120 |= this.state.word47;
        this.state.word120 ^= this.state.word73;
        // word73 is rebuilt as ((word1 ^ word17) & word25) ^ word147, then masked into the bits of
        // word63 that this value lacks. With word1 0101, word17 0011, word25 1110, word147 0001
        // and word63 1111, the steps give 0110, 0110, 0111 and then 1000, before word121 is XORed
        // in.
        this.state.word73 = this.state.word1 ^ this.state.word17;
        this.state.word73 &= this.state.word25;
        this.state.word73 ^= this.state.word147;
        this.state.word73 = this.state.word63 & ~this.state.word73;
        this.state.word73 ^= this.state.word121;
        // word99 accumulates the new word73, and word26 in turn accumulates word99. word26 feeds
        // the masks that follow, so both XORs must come before them.
        this.state.word99 ^= this.state.word73;
        this.state.word26 ^= this.state.word99;
        // After its value has gone into word26, word99 is free to be reused as word26 & ~word42.
        // word73 is reused the same way, as word42 | word26.
        this.state.word99 = this.state.word26 & ~this.state.word42;
        this.state.word73 = this.state.word42 | this.state.word26;
        // word147 now holds word55 & word1. Later steps read this value, among them the AND with
        // word63 into word138 and the AND-NOT with word39 into word135.
        this.state.word147 = this.state.word55 & this.state.word1;
        this.state.word138 = this.state.word147 & this.state.word63;
        this.state.word138 ^= this.state.word141;
        this.state.word138 &= ~this.state.word47;
        // word135 first accumulates word147 and passes that value into word70. Only after that is
        // it rebuilt from word147 & ~word39, so the XOR into word70 uses the accumulated value.
        this.state.word135 ^= this.state.word147;
        this.state.word70 ^= this.state.word135;
        this.state.word70 |= this.state.word47;
        this.state.word135 = this.state.word147 & ~this.state.word39;
        this.state.word135 ^= this.state.word150;
        this.state.word135 |= this.state.word63;
        this.state.word135 ^= this.state.word160;
        // word85 takes word135, is widened with word31 and XORed with word72, and the result is
        // folded into word58. word85 and word72 are then overwritten with AND-NOT masks of word42
        // and word26 against the new word58.
        this.state.word85 ^= this.state.word135;
        this.state.word85 |= this.state.word31;
        this.state.word85 ^= this.state.word72;
        this.state.word58 ^= this.state.word85;
        this.state.word85 = this.state.word42 & ~this.state.word58;
        this.state.word72 = this.state.word26 & ~this.state.word58;
        this.state.word135 = this.state.word39 | this.state.word147;
        // word91 is read here before it is overwritten on the next line, so this XOR uses the
        // value word91 had before this point.
        this.state.word135 ^= this.state.word91;
        // (word147 & ~word39) ^ word147 keeps the bits of word147 that word39 also has, that is
        // word147 & word39. With word147 0110 and word39 0011, the AND-NOT gives 0100, and the XOR
        // with 0110 gives 0010, equal to 0110 & 0011.
        this.state.word91 = this.state.word147 & ~this.state.word39;
        this.state.word91 ^= this.state.word147;
        this.state.word150 = this.state.word91 & ~this.state.word63;
        this.state.word150 ^= this.state.word89;
        this.state.word138 ^= this.state.word150;
        this.state.word138 |= this.state.word31;
        this.state.word138 ^= this.state.word120;
        // word60 accumulates word138. It then drives the stretch that follows, where many masks
        // are built from word60 together with word6, word14 and word38.
        this.state.word60 ^= this.state.word138;
        this.state.word138 = this.state.word6 & this.state.word60;
        this.state.word120 = this.state.word6 & ~this.state.word60;
        this.state.word120 &= this.state.word14;
        this.state.word120 ^= this.state.word60;
        this.state.word111 ^= this.state.word60;
        this.state.word150 = this.state.word60 & ~this.state.word38;
        // After the next line, word89 and word150 both hold word60 & ~word38 & word6. word150
        // keeps changing after that, while word89 holds this value until the OR with word30
        // further down.
        this.state.word89 = this.state.word6 & this.state.word150;
        this.state.word150 &= this.state.word6;
        this.state.word150 ^= this.state.word60;
        // word161 takes this intermediate word150 before word150 is masked with ~word14 and XORed
        // with word60 a second time.
        this.state.word161 ^= this.state.word150;
        this.state.word150 &= ~this.state.word14;
        this.state.word150 ^= this.state.word60;
        this.state.word141 = this.state.word38 & ~this.state.word60;
        // (word6 & word141) ^ word141 clears the bits word141 shares with word6, giving word141 &
        // ~word6. With word141 1010 and word6 0011, the AND gives 0010 and the XOR gives 1000,
        // which equals 1010 & 1100.
        this.state.word155 = this.state.word6 & this.state.word141;
        this.state.word155 ^= this.state.word141;
        this.state.word155 &= ~this.state.word14;
        this.state.word141 &= this.state.word6;
        this.state.word141 = this.state.word14 & ~this.state.word141;
        this.state.word141 ^= this.state.word111;
        // word111 has already been XORed into word141 on the previous line, so it can be reused
        // here as word38 | word60. Because of that value, word111 & ~word60 two steps below
        // reduces to word38 & ~word60.
        this.state.word111 = this.state.word38 | this.state.word60;
        this.state.word106 = this.state.word6 & ~this.state.word111;
        this.state.word138 ^= this.state.word111;
        this.state.word138 = this.state.word14 & ~this.state.word138;
        this.state.word132 = this.state.word111 & ~this.state.word60;
        this.state.word132 = this.state.word6 & ~this.state.word132;
        this.state.word132 ^= this.state.word111;
        this.state.word111 = this.state.word38 & this.state.word60;
        this.state.word97 = this.state.word111 ^ this.state.word6;
        this.state.word97 |= this.state.word14;
        // word111 is word38 & word60 at this point, so word60 & ~word111 reduces to word60 &
        // ~word38. With word60 1100 and word38 1010, word111 is 1000 and word108 becomes 0100.
        this.state.word108 = this.state.word60 & ~this.state.word111;
        this.state.word110 = this.state.word6 & ~this.state.word108;
        // word66 takes word110 & word14 before word110 is ORed with word14 on the next line, so
        // word66 gets the narrower value.
        this.state.word66 = this.state.word110 & this.state.word14;
        this.state.word110 |= this.state.word14;
        this.state.word110 ^= this.state.word159;
        this.state.word108 = this.state.word6 & ~this.state.word108;
        this.state.word108 ^= this.state.word111;
        this.state.word97 ^= this.state.word108;
        // word92 takes word111 while word111 still holds word38 & word60. It also takes word159
        // before word159 is reassigned on the following line, so these three steps must stay above
        // that reassignment.
        this.state.word92 ^= this.state.word111;
        this.state.word92 &= this.state.word14;
        this.state.word92 ^= this.state.word159;
        // word159 changes role here to word38 ^ word60. It builds word136 and, after an XOR with
        // word6, feeds into word66.
        this.state.word159 = this.state.word38 ^ this.state.word60;
        this.state.word136 = this.state.word6 & ~this.state.word159;
        this.state.word136 ^= this.state.word111;
        this.state.word138 ^= this.state.word136;
        this.state.word159 ^= this.state.word6;
        this.state.word66 ^= this.state.word159;
        // word157 is built from word91, word47, word109, word31 and word145, then folded into
        // word10. word10 later serves as a mask in the word2 and word34 stretches.
        this.state.word157 ^= this.state.word91;
        this.state.word157 |= this.state.word47;
        this.state.word157 ^= this.state.word109;
        this.state.word157 &= ~this.state.word31;
        this.state.word157 ^= this.state.word145;
        this.state.word10 ^= this.state.word157;
        // word147 is still word55 & word1 here, so word55 & ~word147 leaves word55 & ~word1. With
        // word55 1100 and word1 1010, word147 was 1000, and 1100 & 0111 gives 0100.
        this.state.word147 = this.state.word55 & ~this.state.word147;
        this.state.word147 |= this.state.word39;
        this.state.word147 ^= this.state.word154;
        this.state.word154 = this.state.word63 & ~this.state.word147;
        this.state.word154 ^= this.state.word160;
        this.state.word64 ^= this.state.word154;
        this.state.word147 &= ~this.state.word63;
        this.state.word147 ^= this.state.word135;
        this.state.word70 ^= this.state.word147;
        this.state.word70 &= ~this.state.word31;
        this.state.word70 ^= this.state.word64;
        // word8 accumulates the word70 chain. The steps after it take AND and AND-NOT of the new
        // word8 with word32, and several of those land in separate fields holding identical
        // values.
        this.state.word8 ^= this.state.word70;
        // word70, word159 and word145 all receive word8 & ~word32, and word64, word154 and word157
        // all receive word8 & word32. Each copy is changed differently further down, so they are
        // kept in separate fields.
        this.state.word70 = this.state.word8 & ~this.state.word32;
        this.state.word64 = this.state.word8 & this.state.word32;
        // word64 is word8 & word32, so word147 and word135 both become word8 & word32 & ~word24.
        // The later updates that follow then set them apart.
        this.state.word147 = this.state.word64 & ~this.state.word24;
        this.state.word135 = this.state.word64 & ~this.state.word24;
        this.state.word154 = this.state.word8 & this.state.word32;
        this.state.word160 = this.state.word8 & ~this.state.word32;
        // (word8 & ~word32) ^ word32 equals word8 | word32, because the two operands share no
        // bits. With word8 0110 and word32 0011, this gives 0100 ^ 0011 = 0111.
        this.state.word160 ^= this.state.word32;
        this.state.word157 = this.state.word8 & this.state.word32;
        this.state.word145 = this.state.word8 & ~this.state.word32;
        // word109 holds word9 & ~word1. It is folded into word126 here and into word67 further
        // down, and only then is it reassigned from word17 and word1.
        this.state.word109 = this.state.word9 & ~this.state.word1;
        this.state.word126 ^= this.state.word109;
        this.state.word126 &= ~this.state.word63;
        this.state.word126 ^= this.state.word121;
        this.state.word151 ^= this.state.word126;
        // word30 accumulates word151. A long run of assignments then reads it together with word0
        // and word54, down to the word150 update, and all of them need the new word30.
        this.state.word30 ^= this.state.word151;
        this.state.word89 |= this.state.word30;
        this.state.word89 ^= this.state.word120;
        this.state.word132 |= this.state.word30;
        this.state.word132 ^= this.state.word108;
        this.state.word155 |= this.state.word30;
        this.state.word155 ^= this.state.word97;
        this.state.word143 ^= this.state.word30;
        // word97 is word0 | word30, so word108 on the next line equals word0 & ~word30. With word0
        // 1010 and word30 0110, word97 is 1110 and word108 is 1000.
        this.state.word97 = this.state.word0 | this.state.word30;
        this.state.word108 = this.state.word97 & ~this.state.word30;
        this.state.word120 = this.state.word54 & ~this.state.word108;
        this.state.word120 ^= this.state.word0;
        // (word54 & ~word97) ^ word97 is word54 | word97, because the two operands are disjoint.
        // The next AND-NOT reads word97 again, this time into word126.
        this.state.word151 = this.state.word54 & ~this.state.word97;
        this.state.word151 ^= this.state.word97;
        this.state.word126 = this.state.word54 & ~this.state.word97;
        // word121 is word0 & word30. word91, word159 and word136 all start from word54 & word121
        // and then go separate ways, and word159 keeps the plain product.
        this.state.word121 = this.state.word0 & this.state.word30;
        this.state.word91 = this.state.word54 & this.state.word121;
        this.state.word91 ^= this.state.word0;
        this.state.word159 = this.state.word54 & this.state.word121;
        this.state.word136 = this.state.word54 & this.state.word121;
        this.state.word136 ^= this.state.word30;
        // word81 is word0 & ~word30. Several fields read it before it is ANDed with word54 in
        // place, so that in-place update has to come last.
        this.state.word81 = this.state.word0 & ~this.state.word30;
        this.state.word126 ^= this.state.word81;
        this.state.word119 = this.state.word54 & this.state.word81;
        this.state.word77 = this.state.word81 ^ this.state.word54;
        this.state.word87 = this.state.word54 & this.state.word81;
        this.state.word87 ^= this.state.word30;
        this.state.word96 = this.state.word54 & this.state.word81;
        this.state.word163 = this.state.word54 & this.state.word81;
        this.state.word163 ^= this.state.word121;
        this.state.word81 &= this.state.word54;
        this.state.word111 &= ~this.state.word30;
        this.state.word111 ^= this.state.word106;
        this.state.word106 = this.state.word54 & this.state.word30;
        this.state.word106 ^= this.state.word121;
        // word164 takes word30 & ~word0 and is XORed into word119 before its own AND with word54.
        // word119 therefore gets the unmasked value.
        this.state.word164 = this.state.word30 & ~this.state.word0;
        this.state.word119 ^= this.state.word164;
        this.state.word164 &= this.state.word54;
        this.state.word138 |= this.state.word30;
        this.state.word138 ^= this.state.word141;
        this.state.word141 = this.state.word54 & this.state.word30;
        this.state.word141 ^= this.state.word0;
        this.state.word161 &= ~this.state.word30;
        this.state.word161 ^= this.state.word92;
        this.state.word110 &= ~this.state.word30;
        this.state.word110 ^= this.state.word66;
        // word66 was read into word110 on the line above, so it is free to be reassigned here to
        // word0 ^ word30.
        this.state.word66 = this.state.word0 ^ this.state.word30;
        this.state.word92 = this.state.word54 & ~this.state.word66;
        this.state.word164 ^= this.state.word66;
        this.state.word96 ^= this.state.word66;
        this.state.word66 = this.state.word54 & ~this.state.word66;
        this.state.word66 ^= this.state.word0;
        this.state.word150 &= ~this.state.word30;
        this.state.word150 ^= this.state.word83;
        // word67, word122 and word95 form a chain into word40. Once word40 is set, word95 and
        // word13 both get word24 & ~word40, and word122 and word67 both get word40 | word24.
        this.state.word67 ^= this.state.word109;
        this.state.word122 ^= this.state.word67;
        this.state.word95 ^= this.state.word122;
        // The AND-NOT takes the accumulated word95 as its complemented side, so bits of word33
        // survive only where word95 is clear. word90 follows the same shape a few steps down.
        this.state.word95 = this.state.word33 & ~this.state.word95;
        this.state.word95 ^= this.state.word13;
        this.state.word40 ^= this.state.word95;
        this.state.word95 = this.state.word24 & ~this.state.word40;
        this.state.word13 = this.state.word24 & ~this.state.word40;
        this.state.word122 = this.state.word40 | this.state.word24;
        this.state.word67 = this.state.word40 | this.state.word24;
        // (word17 | word1) ^ word1 is word17 & ~word1. With word17 0101 and word1 0011, the OR
        // gives 0111 and the XOR gives 0100, equal to 0101 & 1100.
        this.state.word109 = this.state.word17 | this.state.word1;
        this.state.word109 ^= this.state.word1;
        this.state.word109 &= this.state.word25;
        this.state.word109 ^= this.state.word156;
        this.state.word90 ^= this.state.word109;
        this.state.word90 = this.state.word33 & ~this.state.word90;
        this.state.word90 ^= this.state.word148;
        // word12 receives word90, which carries word148 from the first steps. word12 later masks
        // word149, word96, word98 and word100.
        this.state.word12 ^= this.state.word90;
        // This chain runs word104 into word80 and then into word37. word37 is the mask for the
        // many updates that follow, so this chain must come first.
        this.state.word104 &= ~this.state.word2;
        this.state.word104 ^= this.state.word139;
        this.state.word80 ^= this.state.word104;
        this.state.word80 |= this.state.word56;
        this.state.word80 ^= this.state.word124;
        this.state.word37 ^= this.state.word80;
        this.state.word68 &= this.state.word37;
        this.state.word68 ^= this.state.word18;
        this.state.word68 |= this.state.word61;
        // word18 reads word75 before word75 is masked with word37 further down. word18's own
        // previous value has already gone into word68 on the line above.
        this.state.word18 = this.state.word37 & this.state.word75;
        this.state.word18 ^= this.state.word65;
        this.state.word18 |= this.state.word130;
        this.state.word140 &= this.state.word37;
        this.state.word140 ^= this.state.word94;
        // word78 = word37 & ~word78 uses the old word78 as the mask, so the result depends on that
        // previous value as well as on word37.
        this.state.word78 = this.state.word37 & ~this.state.word78;
        this.state.word78 ^= this.state.word128;
        this.state.word74 &= this.state.word37;
        this.state.word74 ^= this.state.word76;
        this.state.word74 |= this.state.word61;
        this.state.word76 = this.state.word37 & ~this.state.word118;
        this.state.word76 ^= this.state.word79;
        this.state.word18 ^= this.state.word76;
        this.state.word75 &= this.state.word37;
        this.state.word75 ^= this.state.word144;
        this.state.word75 |= this.state.word130;
        this.state.word125 &= this.state.word37;
        this.state.word125 ^= this.state.word71;
        this.state.word125 &= ~this.state.word61;
        this.state.word84 = this.state.word37 & ~this.state.word84;
        this.state.word84 ^= this.state.word69;
        this.state.word68 ^= this.state.word84;
        // word16 accumulates word68. With word8, word32 and word24 it feeds the next run, and
        // word68 is reused right away as word32 & word16.
        this.state.word16 ^= this.state.word68;
        this.state.word68 = this.state.word32 & this.state.word16;
        this.state.word157 ^= this.state.word68;
        this.state.word157 |= this.state.word24;
        // word68 is word32 & word16 here, so word32 & ~word68 reduces to word32 & ~word16.
        this.state.word84 = this.state.word32 & ~this.state.word68;
        this.state.word84 = this.state.word8 & ~this.state.word84;
        this.state.word84 ^= this.state.word68;
        this.state.word69 = this.state.word8 & this.state.word68;
        this.state.word71 = this.state.word8 & this.state.word16;
        // word144 takes word71 before word71 is ORed with word24, so word144 starts from word8 &
        // word16 without word24's bits.
        this.state.word144 = this.state.word71 & ~this.state.word24;
        this.state.word144 ^= this.state.word160;
        this.state.word71 |= this.state.word24;
        this.state.word76 = this.state.word32 & ~this.state.word16;
        this.state.word76 ^= this.state.word8;
        this.state.word135 ^= this.state.word76;
        this.state.word135 &= ~this.state.word0;
        this.state.word79 = this.state.word16 & ~this.state.word32;
        this.state.word128 = this.state.word8 & this.state.word79;
        this.state.word128 ^= this.state.word68;
        this.state.word128 |= this.state.word24;
        this.state.word128 ^= this.state.word84;
        this.state.word154 ^= this.state.word79;
        this.state.word84 = this.state.word154 & ~this.state.word24;
        this.state.word84 ^= this.state.word70;
        this.state.word84 &= ~this.state.word0;
        this.state.word84 ^= this.state.word144;
        this.state.word154 = this.state.word24 & ~this.state.word154;
        this.state.word154 ^= this.state.word70;
        this.state.word154 |= this.state.word0;
        // word144 reads word79 before word79 is ORed with word24 on the next line, so it uses
        // word16 & ~word32 alone.
        this.state.word144 = this.state.word79 & ~this.state.word0;
        this.state.word79 |= this.state.word24;
        this.state.word68 = this.state.word16 | this.state.word32;
        this.state.word94 = this.state.word68 ^ this.state.word8;
        this.state.word157 ^= this.state.word94;
        // word68 is word16 | word32, so word68 & ~word32 reduces to word16 & ~word32. With word16
        // 1100 and word32 1010, word68 is 1110 and word94 is 0100.
        this.state.word94 = this.state.word68 & ~this.state.word32;
        this.state.word145 ^= this.state.word94;
        this.state.word65 = this.state.word145 | this.state.word24;
        this.state.word65 ^= this.state.word64;
        this.state.word65 &= ~this.state.word0;
        this.state.word145 |= this.state.word24;
        this.state.word145 ^= this.state.word76;
        this.state.word154 ^= this.state.word145;
        // word8 & ~word68 and word68 share no bits, so this plus the next XOR gives word8 |
        // word68. That result is then masked by ~word24 from the other side and XORed with
        // word160.
        this.state.word145 = this.state.word8 & ~this.state.word68;
        this.state.word145 ^= this.state.word68;
        this.state.word145 = this.state.word24 & ~this.state.word145;
        this.state.word145 ^= this.state.word160;
        this.state.word144 ^= this.state.word145;
        // word145 now holds word16 ^ word32. It is XORed into word71, word147 and word69 below,
        // and each of those carries its own earlier value.
        this.state.word145 = this.state.word16 ^ this.state.word32;
        this.state.word160 = this.state.word8 & this.state.word145;
        this.state.word160 ^= this.state.word94;
        this.state.word79 ^= this.state.word160;
        this.state.word79 &= ~this.state.word0;
        this.state.word79 ^= this.state.word128;
        this.state.word71 ^= this.state.word145;
        this.state.word135 ^= this.state.word71;
        this.state.word147 ^= this.state.word145;
        this.state.word147 |= this.state.word0;
        this.state.word147 ^= this.state.word157;
        this.state.word69 ^= this.state.word145;
        this.state.word69 &= this.state.word24;
        this.state.word69 ^= this.state.word70;
        this.state.word65 ^= this.state.word69;
        // word115, word118, word107, word117, word127 and word93 each take word37 as the first AND
        // or AND-NOT operand. They follow the same pattern as the stretch right after word37 was
        // set.
        this.state.word115 &= this.state.word37;
        this.state.word115 ^= this.state.word131;
        this.state.word75 ^= this.state.word115;
        this.state.word118 = this.state.word37 & ~this.state.word118;
        this.state.word118 ^= this.state.word133;
        this.state.word118 |= this.state.word130;
        this.state.word107 = this.state.word37 & ~this.state.word107;
        this.state.word107 ^= this.state.word114;
        this.state.word107 &= ~this.state.word61;
        this.state.word107 ^= this.state.word78;
        // word22 accumulates word107, then masks word111, word89, word132 and word161. Their
        // results are folded into word29, word33, word51 and word55 in turn.
        this.state.word22 ^= this.state.word107;
        this.state.word111 = this.state.word22 & ~this.state.word111;
        this.state.word111 ^= this.state.word110;
        this.state.word29 ^= this.state.word111;
        this.state.word89 &= this.state.word22;
        this.state.word89 ^= this.state.word150;
        this.state.word33 ^= this.state.word89;
        this.state.word132 = this.state.word22 & ~this.state.word132;
        this.state.word132 ^= this.state.word138;
        this.state.word51 ^= this.state.word132;
        this.state.word161 = this.state.word22 & ~this.state.word161;
        this.state.word161 ^= this.state.word155;
        this.state.word55 ^= this.state.word161;
        this.state.word117 = this.state.word37 & ~this.state.word117;
        this.state.word117 ^= this.state.word142;
        this.state.word118 ^= this.state.word117;
        this.state.word117 = this.state.word59 & this.state.word118;
        this.state.word117 ^= this.state.word75;
        // word62 accumulates word117. From here it is the mask, as word62 or ~word62, for a long
        // run of updates, and those reads need this XOR done first.
        this.state.word62 ^= this.state.word117;
        this.state.word117 = this.state.word163 & ~this.state.word62;
        this.state.word117 ^= this.state.word66;
        this.state.word117 = this.state.word38 & ~this.state.word117;
        this.state.word66 = this.state.word120 & ~this.state.word62;
        this.state.word66 ^= this.state.word136;
        this.state.word97 &= ~this.state.word62;
        this.state.word97 ^= this.state.word91;
        this.state.word97 = this.state.word38 & ~this.state.word97;
        this.state.word87 &= ~this.state.word62;
        this.state.word87 ^= this.state.word120;
        this.state.word91 = this.state.word62 & ~this.state.word119;
        this.state.word91 ^= this.state.word121;
        this.state.word151 &= ~this.state.word62;
        this.state.word151 ^= this.state.word30;
        this.state.word97 ^= this.state.word151;
        this.state.word97 |= this.state.word46;
        this.state.word151 = this.state.word120 & ~this.state.word62;
        this.state.word151 ^= this.state.word163;
        this.state.word151 &= this.state.word38;
        this.state.word141 |= this.state.word62;
        this.state.word141 ^= this.state.word77;
        this.state.word151 ^= this.state.word141;
        this.state.word97 ^= this.state.word151;
        this.state.word11 ^= this.state.word97;
        this.state.word65 &= ~this.state.word62;
        this.state.word65 ^= this.state.word154;
        // word31 accumulates word65. word65 is then reused as word31 | word55, and the lines after
        // it derive the other two-input combinations of word31 and word55.
        this.state.word31 ^= this.state.word65;
        this.state.word65 = this.state.word31 | this.state.word55;
        // word97 becomes word31 & ~word55, and word141 = word55 & ~(word55 & word31) becomes
        // word55 & ~word31, the same value word142 gets. With word31 1100 and word55 1010: word97
        // 0100, word151 1000, word141 0010.
        this.state.word97 = this.state.word65 & ~this.state.word55;
        this.state.word151 = this.state.word55 & this.state.word31;
        this.state.word141 = this.state.word55 & ~this.state.word151;
        this.state.word77 = this.state.word31 & ~this.state.word55;
        this.state.word136 = this.state.word31 ^ this.state.word55;
        this.state.word142 = this.state.word55 & ~this.state.word31;
        this.state.word96 &= ~this.state.word62;
        this.state.word96 ^= this.state.word108;
        this.state.word108 = this.state.word62 | this.state.word164;
        this.state.word108 ^= this.state.word126;
        this.state.word108 = this.state.word38 & ~this.state.word108;
        this.state.word108 ^= this.state.word87;
        this.state.word84 |= this.state.word62;
        this.state.word84 ^= this.state.word135;
        this.state.word84 ^= this.state.word130;
        this.state.word135 = this.state.word62 & ~this.state.word0;
        this.state.word135 ^= this.state.word163;
        this.state.word135 &= this.state.word38;
        this.state.word135 ^= this.state.word91;
        this.state.word135 |= this.state.word46;
        this.state.word135 ^= this.state.word108;
        // word9 receives the word135 chain, which mixes word62, word0, word163, word38, word91,
        // word46 and word108.
        this.state.word9 ^= this.state.word135;
        this.state.word159 &= ~this.state.word62;
        this.state.word159 ^= this.state.word81;
        this.state.word159 = this.state.word38 & ~this.state.word159;
        this.state.word159 ^= this.state.word66;
        this.state.word106 |= this.state.word62;
        this.state.word106 ^= this.state.word119;
        this.state.word117 ^= this.state.word106;
        // word79 = word62 & ~word79 uses the old word79 as the mask before the result goes into
        // word27. Only afterwards is word79 rebuilt from word0 and word62.
        this.state.word79 = this.state.word62 & ~this.state.word79;
        this.state.word79 ^= this.state.word154;
        this.state.word27 ^= this.state.word79;
        this.state.word79 = this.state.word0 & ~this.state.word62;
        this.state.word79 ^= this.state.word143;
        this.state.word79 = this.state.word38 & ~this.state.word79;
        this.state.word144 &= ~this.state.word62;
        this.state.word144 ^= this.state.word147;
        // word41 accumulates word144. Five fields then take word33 & word41, and two take word33 &
        // ~word41 before they diverge.
        this.state.word41 ^= this.state.word144;
        this.state.word144 = this.state.word33 & this.state.word41;
        this.state.word147 = this.state.word33 & this.state.word41;
        this.state.word143 = this.state.word33 & ~this.state.word41;
        this.state.word154 = this.state.word33 & this.state.word41;
        this.state.word106 = this.state.word33 & ~this.state.word41;
        // (word33 & ~word41) ^ word41 is word33 | word41. With word33 0110 and word41 0011, this
        // gives 0100 ^ 0011 = 0111.
        this.state.word106 ^= this.state.word41;
        this.state.word119 = this.state.word33 & this.state.word41;
        this.state.word66 = this.state.word33 & this.state.word41;
        this.state.word120 |= this.state.word62;
        this.state.word120 ^= this.state.word92;
        this.state.word79 ^= this.state.word120;
        this.state.word79 &= ~this.state.word46;
        this.state.word79 ^= this.state.word159;
        // word61 accumulates word79. word79 then becomes word61 ^ word31 and is masked by ~word23
        // once word23 is updated further down.
        this.state.word61 ^= this.state.word79;
        this.state.word79 = this.state.word61 ^ this.state.word31;
        this.state.word121 |= this.state.word62;
        this.state.word121 ^= this.state.word164;
        this.state.word121 = this.state.word38 & ~this.state.word121;
        this.state.word121 ^= this.state.word96;
        this.state.word121 |= this.state.word46;
        this.state.word121 ^= this.state.word117;
        this.state.word121 ^= this.state.word59;
        this.state.word118 |= this.state.word59;
        this.state.word118 ^= this.state.word75;
        // word52 accumulates word118. The run down to word3 combines word52 with word28, word36,
        // word44 and word6, and applies ~word60 or | word60 at several points.
        this.state.word52 ^= this.state.word118;
        // word36 & ~(word28 | word52) keeps the bits of word36 that neither other field has, and
        // then word52 is XORed in. With word36 1110, word28 0010 and word52 0100: OR 0110, mask
        // 1000, XOR 1100.
        this.state.word118 = this.state.word28 | this.state.word52;
        this.state.word118 = this.state.word36 & ~this.state.word118;
        this.state.word118 ^= this.state.word52;
        // word75 is word52 & ~word28, so word117 on the next line reduces to word52 & word28.
        this.state.word75 = this.state.word52 & ~this.state.word28;
        this.state.word117 = this.state.word52 & ~this.state.word75;
        this.state.word96 = this.state.word44 | this.state.word117;
        // (word36 & word75) ^ word75 is word75 & ~word36, while word159 a few lines down keeps the
        // plain product word36 & word75.
        this.state.word164 = this.state.word36 & this.state.word75;
        this.state.word164 ^= this.state.word75;
        this.state.word152 ^= this.state.word75;
        this.state.word152 &= ~this.state.word44;
        this.state.word152 ^= this.state.word123;
        this.state.word152 &= this.state.word6;
        this.state.word159 = this.state.word36 & this.state.word75;
        this.state.word129 ^= this.state.word75;
        this.state.word152 ^= this.state.word129;
        this.state.word152 &= ~this.state.word60;
        this.state.word129 = this.state.word36 & ~this.state.word52;
        this.state.word102 ^= this.state.word52;
        this.state.word102 &= ~this.state.word44;
        this.state.word102 ^= this.state.word52;
        this.state.word102 &= this.state.word6;
        this.state.word102 ^= this.state.word118;
        this.state.word102 |= this.state.word60;
        this.state.word118 = this.state.word52 & ~this.state.word44;
        this.state.word118 ^= this.state.word164;
        this.state.word118 &= this.state.word6;
        this.state.word118 ^= this.state.word112;
        this.state.word118 |= this.state.word60;
        // word112 takes word28 & ~word52. word120 and word159 read it, and only then is it changed
        // in place with word36, word28 and word44.
        this.state.word112 = this.state.word28 & ~this.state.word52;
        this.state.word120 = this.state.word36 & ~this.state.word112;
        this.state.word120 ^= this.state.word52;
        this.state.word120 |= this.state.word44;
        this.state.word120 ^= this.state.word159;
        this.state.word120 &= this.state.word6;
        this.state.word159 = this.state.word36 & ~this.state.word112;
        this.state.word159 &= ~this.state.word44;
        this.state.word92 = this.state.word112 & ~this.state.word44;
        this.state.word112 &= this.state.word36;
        this.state.word112 ^= this.state.word28;
        this.state.word112 &= this.state.word44;
        this.state.word112 = this.state.word6 & ~this.state.word112;
        this.state.word81 = this.state.word28 & this.state.word52;
        this.state.word135 = this.state.word36 & this.state.word81;
        this.state.word135 ^= this.state.word52;
        this.state.word135 &= ~this.state.word44;
        this.state.word135 ^= this.state.word164;
        this.state.word135 = this.state.word6 & ~this.state.word135;
        this.state.word81 ^= this.state.word36;
        this.state.word81 &= this.state.word44;
        this.state.word81 ^= this.state.word123;
        this.state.word81 &= this.state.word6;
        // word123 has just been XORed into word81, so it is reused here as word28 ^ word52.
        this.state.word123 = this.state.word28 ^ this.state.word52;
        this.state.word164 = this.state.word36 & ~this.state.word123;
        this.state.word164 ^= this.state.word117;
        this.state.word96 ^= this.state.word164;
        this.state.word81 ^= this.state.word96;
        this.state.word96 = this.state.word123 ^ this.state.word36;
        this.state.word164 = this.state.word96 ^ this.state.word44;
        this.state.word112 ^= this.state.word164;
        this.state.word102 ^= this.state.word112;
        // word3 accumulates word102. It is then read as ~word3 into word106 and together with
        // word33 into word102.
        this.state.word3 ^= this.state.word102;
        this.state.word106 &= ~this.state.word3;
        this.state.word102 = this.state.word3 & this.state.word33;
        this.state.word129 ^= this.state.word123;
        this.state.word159 ^= this.state.word129;
        this.state.word135 ^= this.state.word159;
        this.state.word118 ^= this.state.word135;
        // word5 accumulates word118. word51 and word5 then give the XOR, OR and AND-NOT
        // combinations that follow.
        this.state.word5 ^= this.state.word118;
        this.state.word118 = this.state.word5 ^ this.state.word51;
        this.state.word135 = this.state.word5 | this.state.word51;
        // word159 = (word5 | word51) & ~word51 is word5 & ~word51, the same value word129 gets
        // next. word164 = word51 & ~(word51 & word5) is word51 & ~word5.
        this.state.word159 = this.state.word135 & ~this.state.word51;
        this.state.word129 = this.state.word5 & ~this.state.word51;
        this.state.word112 = this.state.word51 & this.state.word5;
        this.state.word164 = this.state.word51 & ~this.state.word112;
        this.state.word117 = this.state.word36 & this.state.word123;
        this.state.word117 ^= this.state.word75;
        this.state.word92 ^= this.state.word117;
        this.state.word117 = this.state.word6 & this.state.word92;
        this.state.word117 ^= this.state.word92;
        this.state.word117 |= this.state.word60;
        this.state.word117 ^= this.state.word81;
        // word23 accumulates word117. word79 is masked by ~word23 on the next line, so it must see
        // the new word23.
        this.state.word23 ^= this.state.word117;
        this.state.word79 &= ~this.state.word23;
        this.state.word117 = this.state.word36 & ~this.state.word123;
        this.state.word117 ^= this.state.word123;
        this.state.word117 |= this.state.word44;
        this.state.word117 ^= this.state.word96;
        this.state.word120 ^= this.state.word117;
        this.state.word152 ^= this.state.word120;
        // word17 accumulates word152. The two earlier reads of word17 in this method used its
        // entry value.
        this.state.word17 ^= this.state.word152;
        this.state.word127 = this.state.word37 & ~this.state.word127;
        this.state.word127 ^= this.state.word82;
        this.state.word125 ^= this.state.word127;
        // word4 accumulates word125. A long run of reads of word4 follows, together with word26,
        // word42, word58 and word12.
        this.state.word4 ^= this.state.word125;
        this.state.word149 |= this.state.word4;
        this.state.word149 ^= this.state.word153;
        this.state.word149 = this.state.word12 & ~this.state.word149;
        this.state.word153 = this.state.word26 & this.state.word4;
        // word125 = word4 & ~(word26 & word4) is word4 & ~word26. With word4 1100 and word26 1010,
        // this gives 1100 & 0111 = 0100.
        this.state.word125 = this.state.word4 & ~this.state.word153;
        this.state.word127 = this.state.word42 | this.state.word125;
        this.state.word127 ^= this.state.word153;
        this.state.word82 = this.state.word58 | this.state.word127;
        this.state.word152 = this.state.word58 | this.state.word125;
        this.state.word73 ^= this.state.word125;
        this.state.word125 ^= this.state.word42;
        this.state.word120 = this.state.word42 | this.state.word153;
        this.state.word120 ^= this.state.word4;
        this.state.word99 ^= this.state.word153;
        this.state.word99 |= this.state.word58;
        this.state.word99 ^= this.state.word120;
        // (word42 | word153) ^ word153 equals word42 & ~word153 before the OR with word58.
        this.state.word120 = this.state.word42 | this.state.word153;
        this.state.word120 ^= this.state.word153;
        this.state.word120 |= this.state.word58;
        this.state.word117 = this.state.word42 | this.state.word153;
        this.state.word96 = this.state.word101 & this.state.word4;
        this.state.word96 ^= this.state.word158;
        this.state.word96 = this.state.word12 & ~this.state.word96;
        this.state.word123 = this.state.word4 & ~this.state.word42;
        this.state.word81 = this.state.word58 | this.state.word123;
        this.state.word81 ^= this.state.word125;
        // word101 is masked by ~word4 and takes word137 before word137 is rebuilt as word26 ^
        // word4 further down.
        this.state.word101 &= ~this.state.word4;
        this.state.word101 ^= this.state.word137;
        this.state.word149 ^= this.state.word101;
        this.state.word158 |= this.state.word4;
        this.state.word158 ^= this.state.word116;
        this.state.word116 = this.state.word26 & ~this.state.word4;
        this.state.word103 |= this.state.word4;
        this.state.word103 ^= this.state.word146;
        this.state.word96 ^= this.state.word103;
        this.state.word134 &= this.state.word4;
        this.state.word134 ^= this.state.word137;
        // word137 becomes word26 ^ word4 here. word117, word103, word101 and word100 all read this
        // value before word137 is reassigned again.
        this.state.word137 = this.state.word26 ^ this.state.word4;
        this.state.word117 ^= this.state.word137;
        this.state.word117 &= ~this.state.word58;
        this.state.word103 = this.state.word137 & ~this.state.word42;
        this.state.word101 = this.state.word42 | this.state.word137;
        this.state.word101 ^= this.state.word116;
        this.state.word72 ^= this.state.word101;
        this.state.word101 = this.state.word137 & ~this.state.word42;
        this.state.word101 ^= this.state.word26;
        this.state.word98 &= ~this.state.word4;
        this.state.word98 ^= this.state.word146;
        this.state.word98 &= this.state.word12;
        this.state.word98 ^= this.state.word158;
        this.state.word158 = this.state.word58 & ~this.state.word98;
        this.state.word158 ^= this.state.word149;
        // word63 accumulates word158. Earlier reads of word63 in this method used its entry value,
        // and it is read again in the word39 stretch below.
        this.state.word63 ^= this.state.word158;
        this.state.word98 &= ~this.state.word58;
        this.state.word98 ^= this.state.word149;
        // word53 accumulates word98, and three fields then take word53 | word29. word158 then
        // becomes (word53 | word29) ^ word29, which is word53 & ~word29. With word53 1100 and
        // word29 1010: OR 1110, XOR 0100.
        this.state.word53 ^= this.state.word98;
        this.state.word98 = this.state.word53 | this.state.word29;
        this.state.word149 = this.state.word53 | this.state.word29;
        this.state.word158 = this.state.word53 | this.state.word29;
        this.state.word158 ^= this.state.word29;
        this.state.word146 = this.state.word29 ^ this.state.word53;
        // word100 reads word162 here, before word162 is reassigned a few lines below.
        this.state.word100 &= ~this.state.word4;
        this.state.word100 ^= this.state.word162;
        this.state.word100 &= this.state.word12;
        this.state.word100 ^= this.state.word134;
        this.state.word134 = this.state.word58 | this.state.word100;
        this.state.word134 ^= this.state.word96;
        // word35 accumulates word134 and is then combined with word3 and word11 into many fields.
        this.state.word35 ^= this.state.word134;
        this.state.word134 = this.state.word3 & ~this.state.word35;
        // word3 & ~(word3 & ~word35) reduces to word3 & word35, the same value word116 gets next.
        // With word3 1100 and word35 1010, word134 is 0100 and word162 is 1000.
        this.state.word162 = this.state.word3 & ~this.state.word134;
        this.state.word116 = this.state.word35 & this.state.word3;
        this.state.word125 = this.state.word35 & ~this.state.word3;
        // word3 | (word35 & ~word3) is word3 | word35, the same value word163 gets a few lines
        // down.
        this.state.word92 = this.state.word3 | this.state.word125;
        this.state.word75 = this.state.word125 & this.state.word11;
        this.state.word108 = this.state.word125 & this.state.word11;
        this.state.word91 = this.state.word35 ^ this.state.word3;
        this.state.word163 = this.state.word35 | this.state.word3;
        this.state.word87 = this.state.word11 & ~this.state.word163;
        this.state.word126 = this.state.word11 & ~this.state.word163;
        this.state.word161 = this.state.word163 & this.state.word11;
        this.state.word100 &= this.state.word58;
        this.state.word100 ^= this.state.word96;
        // word49 accumulates the final word100 of this chain. word100 is then reused for masks
        // built from word4, word42 and word26.
        this.state.word49 ^= this.state.word100;
        this.state.word100 = this.state.word4 & ~this.state.word42;
        this.state.word100 ^= this.state.word137;
        this.state.word120 ^= this.state.word100;
        this.state.word100 = this.state.word4 & ~this.state.word26;
        this.state.word96 = this.state.word100 & ~this.state.word42;
        this.state.word96 ^= this.state.word153;
        // (word100 & ~word42) ^ word100 keeps word100 & word42, and that value is XORed into
        // word117.
        this.state.word155 = this.state.word100 & ~this.state.word42;
        this.state.word155 ^= this.state.word100;
        this.state.word117 ^= this.state.word155;
        this.state.word100 &= ~this.state.word42;
        this.state.word100 ^= this.state.word137;
        this.state.word82 ^= this.state.word100;
        this.state.word100 = this.state.word4 & ~this.state.word42;
        this.state.word100 ^= this.state.word153;
        this.state.word100 &= ~this.state.word58;
        // word153 now becomes word4 | word26. word100, word137, word123, word132 and word103 read
        // this value.
        this.state.word153 = this.state.word4 | this.state.word26;
        this.state.word100 ^= this.state.word153;
        // (word153 & ~word42) ^ word153 is word153 & word42, before the AND with word58 and the
        // XOR with word123.
        this.state.word137 = this.state.word153 & ~this.state.word42;
        this.state.word137 ^= this.state.word153;
        this.state.word137 &= this.state.word58;
        this.state.word137 ^= this.state.word123;
        this.state.word123 = this.state.word42 | this.state.word153;
        this.state.word123 ^= this.state.word153;
        this.state.word155 = this.state.word58 | this.state.word123;
        this.state.word155 ^= this.state.word127;
        this.state.word152 ^= this.state.word123;
        this.state.word127 = this.state.word123 & this.state.word58;
        this.state.word132 = this.state.word153 & ~this.state.word4;
        this.state.word85 ^= this.state.word132;
        this.state.word127 ^= this.state.word132;
        this.state.word132 |= this.state.word58;
        this.state.word132 ^= this.state.word123;
        this.state.word103 ^= this.state.word153;
        this.state.word103 |= this.state.word58;
        this.state.word103 ^= this.state.word73;
        // word93 and word88 are read here with their values from before the word2 stretch, which
        // reassigns both of them further down.
        this.state.word93 = this.state.word37 & ~this.state.word93;
        this.state.word93 ^= this.state.word88;
        this.state.word74 ^= this.state.word93;
        // word2 accumulates word74. Many fields then combine word2 with word40, word24, word32 and
        // word26.
        this.state.word2 ^= this.state.word74;
        this.state.word74 = this.state.word26 & ~this.state.word2;
        // (word26 & ~word2) ^ word2 is word26 | word2. With word26 1100 and word2 1010, this gives
        // 0100 ^ 1010 = 1110.
        this.state.word74 ^= this.state.word2;
        this.state.word93 = this.state.word2 & ~this.state.word40;
        this.state.word88 = this.state.word2 ^ this.state.word40;
        this.state.word73 = this.state.word2 & ~this.state.word24;
        this.state.word153 = this.state.word73 & ~this.state.word40;
        this.state.word122 ^= this.state.word73;
        this.state.word122 = this.state.word32 & ~this.state.word122;
        this.state.word73 = this.state.word2 & ~this.state.word10;
        this.state.word123 = this.state.word40 | this.state.word2;
        this.state.word138 = this.state.word24 & this.state.word2;
        this.state.word89 = this.state.word138 & ~this.state.word40;
        this.state.word153 ^= this.state.word138;
        this.state.word153 |= this.state.word32;
        this.state.word123 ^= this.state.word138;
        this.state.word123 ^= this.state.word32;
        // word138 is word24 & word2, so word2 & ~word138 reduces to word2 & ~word24.
        this.state.word150 = this.state.word2 & ~this.state.word138;
        this.state.word111 = this.state.word40 | this.state.word150;
        this.state.word110 = this.state.word111 & ~this.state.word32;
        this.state.word111 |= this.state.word32;
        this.state.word93 ^= this.state.word150;
        this.state.word107 = this.state.word138 & ~this.state.word32;
        this.state.word78 = this.state.word2 & ~this.state.word32;
        this.state.word114 = this.state.word24 & ~this.state.word2;
        this.state.word115 = this.state.word114 & ~this.state.word40;
        this.state.word131 = this.state.word114 & ~this.state.word40;
        this.state.word131 ^= this.state.word2;
        this.state.word131 &= this.state.word32;
        this.state.word131 ^= this.state.word150;
        this.state.word95 ^= this.state.word114;
        this.state.word95 &= ~this.state.word32;
        this.state.word114 = this.state.word24 | this.state.word2;
        this.state.word115 ^= this.state.word114;
        this.state.word78 ^= this.state.word115;
        this.state.word115 = this.state.word40 | this.state.word114;
        this.state.word115 ^= this.state.word138;
        this.state.word115 |= this.state.word32;
        this.state.word115 ^= this.state.word114;
        this.state.word114 |= this.state.word40;
        this.state.word122 ^= this.state.word114;
        this.state.word107 ^= this.state.word114;
        this.state.word114 |= this.state.word32;
        this.state.word138 = this.state.word2 & ~this.state.word40;
        this.state.word69 = this.state.word138 & ~this.state.word32;
        this.state.word69 ^= this.state.word88;
        // word88's earlier value, word2 ^ word40, has just gone into word69, so word88 is reused
        // here as word24 ^ word2.
        this.state.word88 = this.state.word24 ^ this.state.word2;
        this.state.word70 = this.state.word40 | this.state.word88;
        this.state.word70 |= this.state.word32;
        this.state.word145 = this.state.word40 | this.state.word88;
        this.state.word145 ^= this.state.word2;
        this.state.word70 ^= this.state.word145;
        this.state.word13 ^= this.state.word88;
        this.state.word114 ^= this.state.word13;
        this.state.word13 = this.state.word88 & ~this.state.word40;
        this.state.word13 &= this.state.word32;
        this.state.word13 ^= this.state.word138;
        this.state.word67 ^= this.state.word88;
        this.state.word95 ^= this.state.word67;
        this.state.word89 ^= this.state.word88;
        this.state.word153 ^= this.state.word89;
        this.state.word88 ^= this.state.word40;
        this.state.word110 ^= this.state.word88;
        this.state.word113 &= ~this.state.word37;
        this.state.word113 ^= this.state.word133;
        // word130 is read as the complemented side of this AND-NOT and then overwritten. Before
        // this, it served as an OR mask in the word37 stretch.
        this.state.word130 = this.state.word113 & ~this.state.word130;
        this.state.word130 ^= this.state.word140;
        this.state.word140 = this.state.word59 & this.state.word130;
        this.state.word140 ^= this.state.word18;
        // word34 accumulates word140. It then drives the stretch down to word45, along with
        // word26, word2, word10, word86 and word105.
        this.state.word34 ^= this.state.word140;
        this.state.word103 |= this.state.word34;
        this.state.word103 ^= this.state.word85;
        this.state.word132 &= ~this.state.word34;
        this.state.word132 ^= this.state.word127;
        this.state.word132 = this.state.word50 & ~this.state.word132;
        this.state.word127 = this.state.word26 & this.state.word34;
        this.state.word85 = this.state.word127 & ~this.state.word10;
        this.state.word140 = this.state.word34 | this.state.word2;
        this.state.word113 = this.state.word140 | this.state.word10;
        // word140 is word34 | word2, so word133 becomes word34 & ~word2. word88, word89 and
        // word133 then all get word26 & ~word133 before they diverge.
        this.state.word133 = this.state.word140 & ~this.state.word2;
        this.state.word88 = this.state.word26 & ~this.state.word133;
        this.state.word89 = this.state.word26 & ~this.state.word133;
        this.state.word133 = this.state.word26 & ~this.state.word133;
        this.state.word133 ^= this.state.word2;
        this.state.word133 &= ~this.state.word10;
        this.state.word67 = this.state.word26 & ~this.state.word140;
        this.state.word67 |= this.state.word10;
        this.state.word138 = this.state.word2 & this.state.word34;
        this.state.word89 ^= this.state.word138;
        this.state.word145 = this.state.word89 & ~this.state.word10;
        // word138 is word2 & word34, so word157 becomes word2 & ~word34. On the next two lines,
        // (word26 & word138) ^ word138 gives word138 & ~word26.
        this.state.word157 = this.state.word2 & ~this.state.word138;
        this.state.word71 = this.state.word26 & this.state.word138;
        this.state.word71 ^= this.state.word138;
        this.state.word113 ^= this.state.word71;
        this.state.word152 &= ~this.state.word34;
        this.state.word152 ^= this.state.word81;
        this.state.word152 = this.state.word50 & ~this.state.word152;
        this.state.word152 ^= this.state.word103;
        // word47 accumulates word152. word152 is then reused as word47 & word65.
        this.state.word47 ^= this.state.word152;
        this.state.word152 = this.state.word47 & this.state.word65;
        this.state.word101 &= ~this.state.word34;
        this.state.word101 ^= this.state.word137;
        this.state.word101 = this.state.word50 & ~this.state.word101;
        this.state.word137 = this.state.word34 & ~this.state.word2;
        this.state.word103 = this.state.word26 & this.state.word137;
        this.state.word103 ^= this.state.word138;
        this.state.word85 ^= this.state.word103;
        this.state.word85 &= this.state.word86;
        this.state.word85 ^= this.state.word113;
        this.state.word85 &= ~this.state.word105;
        this.state.word103 &= this.state.word86;
        this.state.word113 = this.state.word26 & this.state.word137;
        this.state.word113 ^= this.state.word140;
        this.state.word113 |= this.state.word10;
        this.state.word113 ^= this.state.word74;
        this.state.word113 = this.state.word86 & ~this.state.word113;
        this.state.word96 |= this.state.word34;
        this.state.word96 ^= this.state.word120;
        this.state.word101 ^= this.state.word96;
        // word21 accumulates word101. word96 and word101 then both take word29 & ~(word5 ^
        // word21), and word120 becomes (word21 & ~word5) ^ word5, which is word21 | word5.
        this.state.word21 ^= this.state.word101;
        this.state.word101 = this.state.word5 ^ this.state.word21;
        this.state.word96 = this.state.word29 & ~this.state.word101;
        this.state.word101 = this.state.word29 & ~this.state.word101;
        this.state.word120 = this.state.word21 & ~this.state.word5;
        this.state.word120 ^= this.state.word5;
        this.state.word74 = this.state.word26 & ~this.state.word34;
        this.state.word74 ^= this.state.word138;
        this.state.word145 ^= this.state.word74;
        this.state.word145 = this.state.word86 & ~this.state.word145;
        this.state.word74 = this.state.word26 & ~this.state.word34;
        this.state.word74 ^= this.state.word2;
        this.state.word74 &= ~this.state.word10;
        this.state.word74 ^= this.state.word89;
        this.state.word74 &= this.state.word86;
        this.state.word89 = this.state.word2 & ~this.state.word34;
        this.state.word138 = this.state.word26 & this.state.word89;
        this.state.word138 ^= this.state.word34;
        this.state.word138 |= this.state.word10;
        this.state.word140 = this.state.word89 ^ this.state.word26;
        this.state.word81 = this.state.word10 & this.state.word140;
        this.state.word81 ^= this.state.word127;
        this.state.word81 &= this.state.word86;
        this.state.word127 = this.state.word140 & ~this.state.word10;
        this.state.word73 ^= this.state.word140;
        this.state.word74 ^= this.state.word73;
        this.state.word74 &= ~this.state.word105;
        this.state.word89 &= this.state.word26;
        this.state.word138 ^= this.state.word89;
        this.state.word138 &= this.state.word86;
        // word89 is reused as word34 ^ word2. word73, word127 and word67 read this value, and it
        // is read once more near the end after an AND with word26.
        this.state.word89 = this.state.word34 ^ this.state.word2;
        this.state.word73 = this.state.word26 & ~this.state.word89;
        this.state.word73 ^= this.state.word137;
        this.state.word73 &= this.state.word10;
        this.state.word73 ^= this.state.word71;
        this.state.word73 = this.state.word86 & ~this.state.word73;
        this.state.word127 ^= this.state.word89;
        this.state.word81 ^= this.state.word127;
        this.state.word81 |= this.state.word105;
        this.state.word127 = this.state.word89 ^ this.state.word10;
        this.state.word145 ^= this.state.word127;
        this.state.word74 ^= this.state.word145;
        // word39 accumulates word74. The run down to word142 combines word39 with word31, word47,
        // word61, word63, word55 and word23.
        this.state.word39 ^= this.state.word74;
        this.state.word74 = this.state.word39 | this.state.word31;
        this.state.word74 &= ~this.state.word47;
        this.state.word145 = this.state.word31 & ~this.state.word39;
        this.state.word152 ^= this.state.word145;
        this.state.word152 = this.state.word63 & ~this.state.word152;
        this.state.word145 = this.state.word39 | this.state.word31;
        this.state.word145 ^= this.state.word65;
        this.state.word127 = this.state.word145 & this.state.word47;
        this.state.word145 &= this.state.word47;
        this.state.word71 = this.state.word39 | this.state.word31;
        this.state.word71 ^= this.state.word151;
        this.state.word137 = this.state.word47 & ~this.state.word71;
        this.state.word136 |= this.state.word39;
        this.state.word136 ^= this.state.word31;
        // (word61 & ~word39) ^ word61 is word61 & word39. With word61 1100 and word39 1010, this
        // gives 0100 ^ 1100 = 1000.
        this.state.word128 = this.state.word61 & ~this.state.word39;
        this.state.word128 ^= this.state.word61;
        this.state.word160 = this.state.word128 & ~this.state.word31;
        this.state.word94 = this.state.word128 & ~this.state.word23;
        this.state.word68 = this.state.word65 & ~this.state.word39;
        this.state.word68 ^= this.state.word97;
        this.state.word145 ^= this.state.word68;
        this.state.word145 = this.state.word63 & ~this.state.word145;
        // (word39 | word61) ^ word61 is word39 & ~word61. word76 and the in-place word68 then both
        // hold this value ANDed with word31.
        this.state.word68 = this.state.word39 | this.state.word61;
        this.state.word68 ^= this.state.word61;
        this.state.word76 = this.state.word68 & this.state.word31;
        this.state.word68 &= this.state.word31;
        this.state.word64 = this.state.word39 | this.state.word141;
        this.state.word80 = this.state.word47 | this.state.word64;
        this.state.word80 ^= this.state.word71;
        this.state.word152 ^= this.state.word80;
        this.state.word127 ^= this.state.word64;
        this.state.word127 = this.state.word63 & ~this.state.word127;
        this.state.word141 |= this.state.word39;
        this.state.word141 ^= this.state.word65;
        this.state.word137 ^= this.state.word141;
        this.state.word64 = this.state.word31 & ~this.state.word39;
        this.state.word64 ^= this.state.word142;
        this.state.word64 &= ~this.state.word47;
        this.state.word64 ^= this.state.word141;
        this.state.word64 &= this.state.word63;
        this.state.word80 = this.state.word77 & ~this.state.word39;
        this.state.word80 ^= this.state.word55;
        this.state.word74 ^= this.state.word80;
        this.state.word145 ^= this.state.word74;
        this.state.word74 = this.state.word77 & ~this.state.word39;
        this.state.word71 = this.state.word39 | this.state.word61;
        this.state.word71 = this.state.word31 & ~this.state.word71;
        this.state.word71 |= this.state.word23;
        this.state.word124 = this.state.word39 | this.state.word65;
        this.state.word56 = this.state.word39 | this.state.word97;
        this.state.word56 ^= this.state.word151;
        this.state.word56 = this.state.word47 & ~this.state.word56;
        this.state.word56 ^= this.state.word124;
        this.state.word64 ^= this.state.word56;
        // word68 and word124 read word65 above, so they used the value from before this XOR.
        this.state.word65 ^= this.state.word39;
        this.state.word65 &= this.state.word47;
        // (word39 | word97) ^ word97 is word39 & ~word97. word65 and word124 both read this value
        // before it is changed.
        this.state.word56 = this.state.word39 | this.state.word97;
        this.state.word56 ^= this.state.word97;
        this.state.word65 ^= this.state.word56;
        this.state.word65 &= this.state.word63;
        this.state.word124 = this.state.word56 & ~this.state.word47;
        this.state.word124 ^= this.state.word141;
        this.state.word127 ^= this.state.word124;
        this.state.word77 &= ~this.state.word39;
        this.state.word77 ^= this.state.word151;
        this.state.word151 = this.state.word47 & ~this.state.word77;
        this.state.word151 ^= this.state.word136;
        this.state.word136 = this.state.word39 | this.state.word55;
        this.state.word136 = this.state.word47 & ~this.state.word136;
        this.state.word136 ^= this.state.word80;
        this.state.word65 ^= this.state.word136;
        this.state.word136 = this.state.word39 | this.state.word61;
        this.state.word80 = this.state.word47 & ~this.state.word39;
        this.state.word80 ^= this.state.word74;
        this.state.word80 = this.state.word63 & ~this.state.word80;
        this.state.word80 ^= this.state.word151;
        this.state.word151 = this.state.word61 ^ this.state.word39;
        this.state.word160 ^= this.state.word151;
        this.state.word160 |= this.state.word23;
        // Up to this point, word97 has held the word31 & ~word55 value set after word31's update.
        // It is only now changed, then masked with word47, word56 and word63, and XORed with
        // word137.
        this.state.word97 ^= this.state.word39;
        this.state.word97 &= this.state.word47;
        this.state.word97 ^= this.state.word56;
        this.state.word97 = this.state.word63 & ~this.state.word97;
        this.state.word97 ^= this.state.word137;
        // word142 still holds word55 & ~word31 from the word31 and word55 step. It is changed in
        // place only after this read.
        this.state.word137 = this.state.word142 ^ this.state.word39;
        this.state.word137 = this.state.word47 & ~this.state.word137;
        this.state.word137 ^= this.state.word77;
        this.state.word137 &= this.state.word63;
        this.state.word142 &= ~this.state.word39;
        this.state.word142 ^= this.state.word31;
        this.state.word142 = this.state.word47 & ~this.state.word142;
        this.state.word137 ^= this.state.word142;
        this.state.word142 = this.state.word61 & ~this.state.word39;
        this.state.word142 |= this.state.word31;
        this.state.word142 ^= this.state.word151;
        this.state.word142 |= this.state.word23;
        this.state.word88 ^= this.state.word89;
        this.state.word67 ^= this.state.word88;
        this.state.word113 ^= this.state.word67;
        this.state.word67 = this.state.word10 & this.state.word89;
        this.state.word67 ^= this.state.word140;
        this.state.word138 ^= this.state.word67;
        this.state.word81 ^= this.state.word138;
        // word43 accumulates word81. It is then combined with word135, word121, word112, word129,
        // word5, word51, word118, word35 and word27 on the way to word20.
        this.state.word43 ^= this.state.word81;
        this.state.word81 = this.state.word135 & ~this.state.word43;
        this.state.word138 = this.state.word135 & ~this.state.word43;
        this.state.word138 ^= this.state.word159;
        this.state.word67 = this.state.word121 & this.state.word138;
        this.state.word140 = this.state.word112 & ~this.state.word43;
        this.state.word140 &= this.state.word121;
        this.state.word88 = this.state.word129 & ~this.state.word43;
        this.state.word88 ^= this.state.word164;
        this.state.word88 = this.state.word35 & ~this.state.word88;
        this.state.word77 = this.state.word43 | this.state.word5;
        this.state.word77 ^= this.state.word51;
        this.state.word77 &= this.state.word121;
        this.state.word56 = this.state.word5 & ~this.state.word43;
        this.state.word56 ^= this.state.word51;
        this.state.word74 = this.state.word5 & ~this.state.word43;
        this.state.word74 ^= this.state.word135;
        this.state.word74 &= this.state.word121;
        this.state.word124 = this.state.word5 & ~this.state.word43;
        this.state.word124 ^= this.state.word159;
        this.state.word74 ^= this.state.word124;
        this.state.word74 = this.state.word35 & ~this.state.word74;
        this.state.word124 = this.state.word43 | this.state.word112;
        this.state.word141 = this.state.word121 & ~this.state.word124;
        this.state.word104 = this.state.word129 ^ this.state.word43;
        this.state.word140 ^= this.state.word104;
        this.state.word104 = this.state.word135 & ~this.state.word43;
        this.state.word104 ^= this.state.word5;
        this.state.word104 |= this.state.word121;
        this.state.word104 ^= this.state.word56;
        this.state.word139 = this.state.word118 ^ this.state.word43;
        this.state.word139 &= this.state.word121;
        this.state.word139 ^= this.state.word81;
        this.state.word139 = this.state.word35 & ~this.state.word139;
        this.state.word139 ^= this.state.word104;
        this.state.word104 = this.state.word43 | this.state.word118;
        this.state.word104 &= this.state.word121;
        this.state.word104 ^= this.state.word138;
        this.state.word88 ^= this.state.word104;
        this.state.word104 = this.state.word5 & ~this.state.word43;
        this.state.word104 ^= this.state.word118;
        this.state.word104 = this.state.word121 & ~this.state.word104;
        this.state.word129 &= ~this.state.word43;
        this.state.word129 ^= this.state.word135;
        this.state.word135 = this.state.word43 | this.state.word5;
        this.state.word135 ^= this.state.word112;
        this.state.word135 |= this.state.word121;
        this.state.word135 ^= this.state.word124;
        this.state.word135 &= this.state.word35;
        this.state.word135 ^= this.state.word140;
        this.state.word135 = this.state.word27 & ~this.state.word135;
        this.state.word159 |= this.state.word43;
        this.state.word159 ^= this.state.word112;
        this.state.word67 ^= this.state.word159;
        // word164 still holds word51 & ~word5 at this point, and it is reassigned a few steps
        // further down.
        this.state.word159 = this.state.word164 ^ this.state.word43;
        this.state.word140 = this.state.word121 & this.state.word159;
        this.state.word140 ^= this.state.word56;
        this.state.word56 = this.state.word159 ^ this.state.word121;
        this.state.word74 ^= this.state.word56;
        this.state.word135 ^= this.state.word74;
        this.state.word135 ^= this.state.word86;
        this.state.word159 = this.state.word121 & ~this.state.word159;
        this.state.word159 ^= this.state.word129;
        this.state.word159 &= this.state.word35;
        this.state.word159 ^= this.state.word164;
        this.state.word159 = this.state.word27 & ~this.state.word159;
        this.state.word164 = this.state.word5 & ~this.state.word43;
        // (word5 & ~word43) ^ word5 is word5 & word43. With word5 1100 and word43 1010, this gives
        // 0100 ^ 1100 = 1000.
        this.state.word164 ^= this.state.word5;
        this.state.word104 ^= this.state.word164;
        this.state.word104 = this.state.word35 & ~this.state.word104;
        this.state.word104 ^= this.state.word67;
        this.state.word159 ^= this.state.word104;
        // word46 accumulates word159. The earlier OR masks with word46 in this method used its
        // value from before this XOR.
        this.state.word46 ^= this.state.word159;
        this.state.word159 = this.state.word43 | this.state.word51;
        this.state.word159 ^= this.state.word112;
        this.state.word77 ^= this.state.word159;
        this.state.word77 = this.state.word35 & ~this.state.word77;
        this.state.word77 ^= this.state.word140;
        this.state.word77 &= this.state.word27;
        this.state.word77 ^= this.state.word139;
        // word6 accumulates word77. The masks built from word6 in earlier stretches all used its
        // earlier value.
        this.state.word6 ^= this.state.word77;
        this.state.word77 = this.state.word43 | this.state.word5;
        this.state.word141 ^= this.state.word77;
        this.state.word118 &= ~this.state.word43;
        this.state.word118 &= this.state.word35;
        this.state.word118 ^= this.state.word141;
        this.state.word118 &= this.state.word27;
        this.state.word118 ^= this.state.word88;
        // word20 accumulates word118, which at this point combines word43, word35, word27, word141
        // and word88.
        this.state.word20 ^= this.state.word118;
        this.state.word89 &= this.state.word26;
        this.state.word89 ^= this.state.word157;
        this.state.word103 ^= this.state.word89;
        this.state.word103 |= this.state.word105;
        this.state.word103 ^= this.state.word113;
        // word45 accumulates word103. The remaining steps combine word45 with word53 and word29.
        this.state.word45 ^= this.state.word103;
        this.state.word103 = this.state.word45 | this.state.word29;
        // word113 = (word53 | word45 | word29) ^ word29 equals (word53 | word45) & ~word29. With
        // word53 0001, word45 0100 and word29 0110, the OR gives 0111 and the XOR gives 0001.
        this.state.word113 = this.state.word53 | this.state.word103;
        this.state.word113 ^= this.state.word29;
        // (word53 | word45) ^ word45 is word53 & ~word45, and word157 then takes word45 & ~word53,
        // so the two fields hold the bits only one side has. With word53 1100 and word45 1010:
        // word89 0100, word157 0010.
        this.state.word89 = this.state.word53 | this.state.word45;
        this.state.word89 ^= this.state.word45;
        this.state.word157 = this.state.word45 & ~this.state.word53;
    }
}
