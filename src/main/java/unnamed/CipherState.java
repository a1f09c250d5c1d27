/*
 * Holds the working words of a bit-sliced computation as plain int fields, so the three classes
 * that use it pass intermediate results by writing and reading one shared object instead of arrays
 * or return values. Every field is package-private and mutable, and each read sees whatever the
 * last writer left there. Callers must therefore run their steps on the same instance and in their
 * fixed order.
 */
package unnamed;

/**
 * The shared bit-slice words that BitsliceRound2, BitsliceTransform and RoundFunction read and
 * rewrite in place. Each field is one slice; all start at zero.
 */
final class CipherState {

    // BitsliceRound2
    int A, B, C, D, E, F, H, I, J, K, L, M, N, O, P, Q, R, S, T, V, W, X, Y, Z, a, aA, aD, aE, aF;
    /**
     * Each slice is a 32-bit int, so one word carries 32 independent bit positions for the bitwise
     * operations that act on it.
     */
    int aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aa, ab;
    int ad, ae, af, ag, ai, al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ay, b, bA, bB;
    int bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bQ, bR, bS, bT, bU, bV, bX, bY;
    int bZ, ba, bb, be, bf, bg, bh, bi, bj, bk, bl, bn, bo, bp, br, bs, bt, bu, bv, bw, bx;
    int by, c, cA, cB, cC, cD, cE, cF, ca, cb, cc, ce, cf, cg, ch, ci, cj, ck, cl, cm, cp;
    int cq, cr, cs, ct, cu, cv, cw, cx, cy, cz, d, e, f, g, h, i, k, l, m, n, o, p, r, s, t, u, v;
    int x, y;    // BitsliceTransform
    /**
     * The numbered words are separate fields, not an array, so none can be reached by a computed
     * index; code must name each one directly.
     */
    int x0, x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x13, x14, x15, x16, x17, x18;
    int x19, x20, x21, x22, x23, x24, x25, x26, x27, x28, x29, x31, x32, x33, x34, x35;
    int x36, x37, x38, x39, x40, x41, x42, x44, x45, x47, x48, x49, x50, x52, x53, x54;
    int x56, x57, x58, x59, x60, x61, x62, x63, x64, x65, x66, x67, x68, x69, x70, x71;
    int x72, x73, x74, x75, x76, x77, x78, x79, x80, x81, x82, x84, x85, x86, x87, x88;
    int x89, x91, x92, x93, x94, x95, x96, x97, x98, x99, x100, x101, x102, x103;
    int x104, x105, x106, x107, x108, x110, x111, x112, x113, x114, x115, x116;
    int x117, x118, x119, x120, x121, x122, x123, x124, x125, x126, x127, x128;
    int x129, x130, x131, x132, x133, x134, x135, x136, x137, x138, x139, x140;
    int x141, x142, x143, x144, x145, x146, x147, x149, x150, x151, x152, x153;
    int x154, x155, x157, x158, x159, x160, x161, x162, x163, x164;    // RoundFunction
    /**
     * A fresh instance starts every word at zero. Reusing an instance carries the previous run's
     * values into the next, unless each word is rewritten before it is read.
     */
    int word0, word1, word2, word3, word4, word5, word6, word8, word9, word10;
    int word11, word12, word13, word14, word16, word17, word18, word20, word21;
    int word22, word23, word24, word25, word26, word27, word28, word29, word30;
    int word31, word32, word33, word34, word35, word36, word37, word38, word39;
    int word40, word41, word42, word43, word44, word45, word46, word47, word49;
    int word50, word51, word52, word53, word54, word55, word56, word58, word59;
    int word60, word61, word62, word63, word64, word65, word66, word67, word68;
    int word69, word70, word71, word72, word73, word74, word75, word76, word77;
    int word78, word79, word80, word81, word82, word83, word84, word85, word86;
    int word87, word88, word89, word90, word91, word92, word93, word94, word95;
    int word96, word97, word98, word99, word100, word101, word102, word103;
    int word104, word105, word106, word107, word108, word109, word110, word111;
    int word112, word113, word114, word115, word116, word117, word118, word119;
    int word120, word121, word122, word123, word124, word125, word126, word127;
    int word128, word129, word130, word131, word132, word133, word134, word135;
    int word136, word137, word138, word139, word140, word141, word142, word143;
    int word144, word145, word146, word147, word148, word149, word150, word151;
    int word152, word153, word154, word155, word156, word157, word158, word159;
    int word160, word161, word162, word163, word164;}
