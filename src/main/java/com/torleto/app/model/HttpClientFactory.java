package com.torleto.app.model;

import android.content.Context;

import org.apache.hc.client5.http.config.ConnectionConfig;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.ssl.DefaultClientTlsStrategy;
import org.apache.hc.core5.ssl.SSLContextBuilder;
import org.apache.hc.core5.ssl.TrustStrategy;
import org.apache.hc.core5.util.Timeout;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpClientFactory {

	  public static CloseableHttpClient createHttpClient() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException  {
		    
		  //configuration: all timeouts are 15000 ms
			RequestConfig.Builder requestConfig = RequestConfig.custom()
					.setConnectionRequestTimeout(Timeout.ofMilliseconds(15000))
					.setResponseTimeout(Timeout.ofMilliseconds(15000));
			ConnectionConfig.Builder connectionConfig = ConnectionConfig.custom()
					.setConnectTimeout(Timeout.ofMilliseconds(15000));
		  
		    //setup the ssl context 
		    SSLContextBuilder sslContextBuilder = new SSLContextBuilder();
		    // Returning false from the strategy means no chain is trusted automatically, so normal
		    // trust-store validation still applies.
		    sslContextBuilder.loadTrustMaterial(null, new TrustStrategy() {
	                @Override
	                public boolean isTrusted(X509Certificate[] chain, String authType) {
	                    return false;   //leave the validation to the default trust store
	                }
	            });
		    
		    // The TLS socket strategy is built from the SSL context created by the builder above.
		    DefaultClientTlsStrategy tlsStrategy = new DefaultClientTlsStrategy(sslContextBuilder.build());
		       
		    //construct the client
		   return HttpClients.custom()
		            .setConnectionManager(PoolingHttpClientConnectionManagerBuilder.create()
		                    .setTlsSocketStrategy(tlsStrategy)
		                    .setDefaultConnectionConfig(connectionConfig.build()).build())
		            .setDefaultRequestConfig(requestConfig.build())
		            .build();

		    
		  }
	 
	 /**
	  * Installs a TLS socket factory using the default trust managers on the given connection
	  * @param con
	  * @param connection the connection to configure
	  */
	public static void useDefaultTrustManagers(Context con, HttpsURLConnection connection){
		
		// A null TrustManager array makes SSLContext use the platform default trust managers, so
		// certificates are still validated.
		try {
		        SSLContext sc = SSLContext.getInstance("TLS");
		        // The Context parameter is not used here.
		        sc.init(null, null, null);
		        connection.setSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
		        // On failure the connection keeps its previous socket factory and the caller is
		        // not told.
		        e.printStackTrace();
		}
	  }
}
