package unnamed;

/**
 * One fixed step of the bit-slice circuit over a shared CipherState. The byte arrays are part of
 * the signature only.
 */
interface BlockTransform {

    void transformBlock(byte[] input, byte[] output);
}
