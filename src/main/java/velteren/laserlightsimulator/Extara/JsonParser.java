/*
 * Sends a form-encoded POST with the given name-value pairs and returns the response body as a
 * String.
 */
package velteren.laserlightsimulator.Extara;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;

public class JsonParser {
	/**
	 * Builds a new DefaultHttpClient for each call and shuts its connection manager down after
	 * reading, so connections are not reused between calls. Body lines are joined with no
	 * separator: a body of "{\"a\":" then "1}" comes back as "{\"a\":1}". The status code is not
	 * checked, so any response body is returned the same way. IO and protocol errors propagate.
	 */
	public String stringsenttourl(ArrayList<NameValuePair> nameValuePairs, String url) throws ClientProtocolException,IOException, SocketTimeoutException, ConnectTimeoutException, UnknownHostException
	{

		Log.e("test", "In jsonparser class " + nameValuePairs + " " + url);

		InputStream is = null ;
		HttpPost httppost = new HttpPost(url);
		HttpClient httpclient = new DefaultHttpClient();         
		// Pairs are encoded as key=value joined by &, so the pairs name=x and id=2 are sent as
		// "name=x&id=2".
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		HttpResponse httpResponse = httpclient.execute(httppost);
		Log.w("test", "httpResponse is" + httpResponse);

		HttpEntity httpEntity = httpResponse.getEntity();
		is = httpEntity.getContent();
		Log.w("test", "input stream response in provider parser" + is.toString());

		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuffer sb = new StringBuffer();
		String str;
		while ((str = br.readLine()) != null) {
			sb.append(str);
		}
		br.close();
		httpclient.getConnectionManager().shutdown();

		Log.e("test", "In jsonparser class " + url);
		Log.i("test", "the result value in jsonparser is " + sb.toString());
		return sb.toString();

        }
}
