// Stand-in for Android's "AndroidKeyStore" security provider, which the JVM lacks: an in-memory key store under that name.
package keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A provider named "AndroidKeyStore" whose key store keeps keys and certificates in memory, for
 * the whole process (as the device's key store outlives each KeyStore object). {@link #install()}
 * adds it; the app's start and the tests call it.
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /**
     * Entries go when the process ends, unlike the device's key store, which keeps keys across
     * restarts of the app.
     */
    private static final Map<String, Entry> ENTRIES = new LinkedHashMap<>();

    private static final class Entry {
        final Key key;
        final Certificate[] chain;
        final Date created = new Date();

        Entry(Key key, Certificate[] chain) {
            this.key = key;
            this.chain = chain;
        }
    }

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "in-memory stand-in of the Android key store");
        put("KeyStore." + NAME, Spi.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
    }

    /**
     * An EC key pair made inside the store under the alias of its KeyGenParameterSpec, as the
     * device's key store makes one: the private key and a certificate of the public key are kept.
     */
    public static final class EcGenerator extends java.security.KeyPairGeneratorSpi {
        private String alias;

        @Override
        public void initialize(int keysize, java.security.SecureRandom random) {
            throw new java.security.InvalidParameterException("a KeyGenParameterSpec names the key");
        }

        @Override
        public void initialize(java.security.spec.AlgorithmParameterSpec params, java.security.SecureRandom random)
                throws java.security.InvalidAlgorithmParameterException {
            if (!(params instanceof android.security.keystore.KeyGenParameterSpec))
                throw new java.security.InvalidAlgorithmParameterException("a KeyGenParameterSpec names the key");
            alias = ((android.security.keystore.KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        public java.security.KeyPair generateKeyPair() {
            try {
                java.security.KeyPairGenerator jvm = java.security.KeyPairGenerator.getInstance("EC");
                // The curve size is fixed at 256 bits and the spec's key size is ignored, whereas
                // Android's key store makes the key at the size the KeyGenParameterSpec names.
                jvm.initialize(256);
                java.security.KeyPair pair = jvm.generateKeyPair();
                synchronized (ENTRIES) {
                    // Unlike Android's key store, the private key kept and returned here is an
                    // ordinary JVM key whose material can be read, and its certificate is unsigned
                    // rather than self-signed, so verify always fails.
                    ENTRIES.put(alias, new Entry(pair.getPrivate(), new Certificate[]{new KeyCertificate(pair.getPublic())}));
                }
                return pair;
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A certificate that only carries its public key (the store's own keys need no issuer). */
    static final class KeyCertificate extends Certificate {
        private final java.security.PublicKey key;

        KeyCertificate(java.security.PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        @Override
        public void verify(java.security.PublicKey key) throws java.security.SignatureException {
            throw new java.security.SignatureException("not signed");
        }

        @Override
        public void verify(java.security.PublicKey key, String sigProvider) throws java.security.SignatureException {
            throw new java.security.SignatureException("not signed");
        }

        @Override
        public String toString() {
            return "KeyCertificate " + key;
        }

        @Override
        public java.security.PublicKey getPublicKey() {
            return key;
        }
    }

    /** Adds the provider unless it is already there. */
    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static final class Spi extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            synchronized (ENTRIES) {
                Entry e = ENTRIES.get(alias);
                return e == null ? null : e.key;
            }
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            synchronized (ENTRIES) {
                Entry e = ENTRIES.get(alias);
                return e == null || e.chain == null ? null : e.chain.clone();
            }
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null || chain.length == 0 ? null : chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            synchronized (ENTRIES) {
                Entry e = ENTRIES.get(alias);
                return e == null ? null : new Date(e.created.getTime());
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            synchronized (ENTRIES) {
                ENTRIES.put(alias, new Entry(key, chain == null ? null : chain.clone()));
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            synchronized (ENTRIES) {
                ENTRIES.put(alias, new Entry(null, new Certificate[]{cert}));
            }
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (ENTRIES) {
                ENTRIES.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (ENTRIES) {
                return Collections.enumeration(new java.util.ArrayList<>(ENTRIES.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            synchronized (ENTRIES) {
                return ENTRIES.containsKey(alias);
            }
        }

        @Override
        public int engineSize() {
            synchronized (ENTRIES) {
                return ENTRIES.size();
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            synchronized (ENTRIES) {
                Entry e = ENTRIES.get(alias);
                return e != null && e.key != null;
            }
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            synchronized (ENTRIES) {
                Entry e = ENTRIES.get(alias);
                return e != null && e.key == null;
            }
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            synchronized (ENTRIES) {
                for (Map.Entry<String, Entry> e : ENTRIES.entrySet())
                    if (e.getValue().chain != null && e.getValue().chain.length > 0 && e.getValue().chain[0].equals(cert))
                        return e.getKey();
            }
            return null;
        }

        /**
         * Android's key store cannot be written to a stream and throws here; this stub silently
         * does nothing.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
            // Nothing to write: the entries live in memory.
        }

        /**
         * Android's key store rejects a non-null stream; this stub ignores the stream and the
         * password alike.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // Nothing to read: the entries live in memory (the app loads with null).
        }

        @Override
        public void engineLoad(KeyStore.LoadStoreParameter param) {
        }
    }
}
