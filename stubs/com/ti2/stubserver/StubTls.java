// Stands in for the servers' TLS certificate: a self-signed one for 127.0.0.1, made at start with the JDK's key and signature APIs.
package com.ti2.stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StubTls {
    public final SSLContext serverContext;
    /** For a client on this host that is to trust the certificate (as a device would after installing it). */
    public final SSLContext clientContext;

    public StubTls() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair pair = gen.generateKeyPair();
        Certificate cert = selfSigned(pair);
        char[] pw = "stub".toCharArray();

        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("server", pair.getPrivate(), pw, new Certificate[]{cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pw);
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);

        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("server", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
    }

    private static Certificate selfSigned(KeyPair pair) throws Exception {
        byte[] sha256WithRsa = der(0x30, der(0x06, 0x2a, 0x86, 0x48, 0x86, 0xf7, 0x0d, 0x01, 0x01, 0x0b), der(0x05, new byte[0]));
        byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, 0x55, 0x04, 0x03), der(0x0c, "127.0.0.1".getBytes("US-ASCII")))));
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, der(0x17, utc.format(new Date(now - 86400000L)).getBytes("US-ASCII")),
                der(0x17, utc.format(new Date(now + 365 * 86400000L)).getBytes("US-ASCII")));
        // subjectAltName: IP 127.0.0.1, which the client's host check looks for
        byte[] san = der(0x30, der(0x06, 0x55, 0x1d, 0x11), der(0x04, der(0x30, der(0x87, 127, 0, 0, 1))));
        byte[] tbs = der(0x30, der(0xa0, der(0x02, 2)), der(0x02, BigInteger.valueOf(now).toByteArray()), sha256WithRsa,
                name, validity, name, pair.getPublic().getEncoded(), der(0xa3, der(0x30, san)));
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(pair.getPrivate());
        sig.update(tbs);
        byte[] signature = sig.sign();
        byte[] bits = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bits, 1, signature.length);
        byte[] cert = der(0x30, tbs, sha256WithRsa, der(0x03, bits));
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert));
    }

    private static byte[] der(int tag, int... content) {
        byte[] b = new byte[content.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) content[i];
        return der(tag, b);
    }

    /** One DER element: tag, length, then the parts one after another. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.write(p, 0, p.length);
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n < 128) {
            out.write(n);
        } else if (n < 256) {
            out.write(0x81);
            out.write(n);
        } else {
            out.write(0x82);
            out.write(n >> 8);
            out.write(n);
        }
        out.write(body.toByteArray(), 0, n);
        return out.toByteArray();
    }
}
