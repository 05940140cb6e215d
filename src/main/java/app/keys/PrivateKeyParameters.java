/*
 * Holds a private key with its security category; the constructor accepts only categories 5 and 6,
 * and only a key whose length exactly matches the size tied to that category.
 */
package app.keys;

import androidx.appcompat.widget.g0_2;

import com.braintreepayments.api.c4_2;

public final class PrivateKeyParameters extends c4_2
{

    public byte[] key;
    public int securityCategory;

    public PrivateKeyParameters(byte[] key, int securityCategory)
    {
        super(true);

        int len;
        switch (securityCategory)
        {
            case 5:
                len = 5224;
                break;
            case 6:
                len = 12392;
                break;
            default:
                throw new IllegalArgumentException(g0_2.e("unknown security category: ", securityCategory));
        }

        // A key of any other length is refused, for example 5000 bytes under category 5, and a
        // null key fails here on key.length.
        if (key.length != len)
        {
            throw new IllegalArgumentException("invalid key size for security category");
        }

        this.securityCategory = securityCategory;
        this.key = util.ArrayUtils.copy(key);
    }
}
