package util;

// The array copy of the key classes' crypto library (BouncyCastle's Arrays.clone) under the name the code uses.
public final class ArrayUtils {

    public static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }
}
