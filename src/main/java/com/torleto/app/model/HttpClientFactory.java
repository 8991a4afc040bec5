package com.torleto.app.model;

import android.content.Context;

import b.a.a.h.b.k;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpClientFactory {

	  public static b.a.a.h.b.e createHttpClient() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException  {
		    
		  //configuration: all timeouts are 15000 ms
			b.a.a.b.a.a_2.a_3 iclc = b.a.a.b.a.a_2.q()
					.c(15000)
					.b(15000)
					.d(15000);
		  
		    //setup the ssl context 
		    b.a.a.e.b.f trustStoreFactory = new b.a.a.e.b.f();
		    // Returning false from the strategy means no chain is trusted automatically, so normal
		    // trust-store validation still applies.
		    trustStoreFactory.a(null, new b.a.a.e.b.j() {
	                @Override
	                public boolean a(X509Certificate[] chain, String authType) {
	                    return false;   //leave the validation to the default trust store
	                }
	            });
		    
		    // The socket factory is built from the SSL context created by the builder above.
		    b.a.a.e.b.e sslSocketFactory = new b.a.a.e.b.e(trustStoreFactory.a());
		       
		    //construct the client
		   return k.a()
		            .a(sslSocketFactory)
		            .a(iclc.a())
		            .b();

		    
		  }
	 
	 /**
	  * Installs a TLS socket factory using the default trust managers on the given connection
	  * @param con
	  * @param con2 the connection to configure
	  */
	public static void trustAllCertificates(Context con, HttpsURLConnection con2){
		
		// Despite the method name, a null TrustManager array makes SSLContext use the platform
		// default trust managers, so certificates are still validated.
		try {
		        SSLContext sc = SSLContext.getInstance("TLS");
		        // The Context parameter is not used here.
		        sc.init(null, null, null);
		        con2.setSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
		        // On failure the connection keeps its previous socket factory and the caller is
		        // not told.
		        e.printStackTrace();
		}
	  }
}
