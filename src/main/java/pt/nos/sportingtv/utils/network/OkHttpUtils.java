/*
 * Builds an OkHttpClient that forces TLS 1.2 on devices below Lollipop: it creates a TLSv1.2
 * SSLContext, wraps its socket factory in Tls12SocketFactory and limits the client to one
 * connection spec; on newer devices the default client is returned unchanged.
 */
package pt.nos.sportingtv.utils.network;

import android.os.Build;

import com.squareup.okhttp.ConnectionSpec;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.TlsVersion;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import javax.net.ssl.SSLContext;

public class OkHttpUtils {

    /**
     * <p>
     * Return a TLS 12 OkHttpClient for API < 21.
     * In other cases, return a default client.
     * </p>
     *
     * @return OkHttpClient prepared to TLS 1.2
     */
    public static OkHttpClient getHttpTls12Client(){
        OkHttpClient client = new OkHttpClient();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){

            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("TLSv1.2");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            try {
                // Null arguments make the context use the platform's default key managers, trust
                // managers and random source.
                sslContext.init(null, null, null);
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }

            client.setSslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()));

            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();

            // With only this spec in the list, connections use MODERN_TLS cipher suites over TLS
            // 1.2 alone.
            client.setConnectionSpecs(Collections.singletonList(cs));
        }

        return client;
    }
}
