/*
 * Apache SSLSocketFactory variant that creates its sockets from its own TLS SSLContext while using
 * the parent's hostname verifier. The context is initialised with null key managers, trust
 * managers and random source, so it takes the platform defaults for all three.
 */
package com.jaltevo.apps.comm.request;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {

    /**
     * Created in a field initializer, so its NoSuchAlgorithmException has to be declared by the
     * constructor.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(KeyStore keystore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        // The keystore configures only the parent, whose hostname verifier is used below; the
        // sockets themselves come from sslContext.
        super(keystore);

        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
            UnknownHostException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // Wraps an already connected socket, then checks the host name against the session; on a
        // mismatch verify throws and no socket is returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Unconnected socket from the same context; no hostname check happens at this point.
        return sslContext.getSocketFactory().createSocket();
    }
}
