/*
 * Holds a public key with its security category in the same way as PrivateKeyParameters, but
 * passes false instead of true to the superclass constructor and expects larger key sizes.
 */
package app.keys;

import androidx.appcompat.widget.g0_2;

import com.braintreepayments.api.c4_2;

public final class PublicKeyParameters extends c4_2
{

    public byte[] key;
    public int securityCategory;

    public PublicKeyParameters(byte[] key, int securityCategory)
    {
        super(false);

        int len;
        switch (securityCategory)
        {
            case 5:
                len = 14880;
                break;
            case 6:
                len = 38432;
                break;
            default:
                throw new IllegalArgumentException(g0_2.e("unknown security category: ", securityCategory));
        }

        // Category 6 needs exactly 38432 bytes, so a 14880-byte key that fits category 5 is
        // refused under 6; a null key fails here on key.length.
        if (key.length != len)
        {
            throw new IllegalArgumentException("invalid key size for security category");
        }

        this.securityCategory = securityCategory;
        this.key = util.ArrayUtils.copy(key);
    }
}
