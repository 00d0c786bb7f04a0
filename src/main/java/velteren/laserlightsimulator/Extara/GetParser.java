/*
 * Fetches a URL with an Accept header asking for JSON and returns the whole response body as one
 * StringBuilder, with line breaks removed.
 */
package velteren.laserlightsimulator.Extara;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class GetParser {
	
	public GetParser(){
		
	}
	
	/**
	 * output and output1 are the same builder, so str ends up holding every line appended in turn.
	 * If the body has no lines the loop never runs and null is returned. URL and network errors
	 * propagate to the caller.
	 */
	public StringBuilder SentData(String dataurl) throws MalformedURLException,IOException,ConnectTimeoutException,SocketTimeoutException,UnknownHostException{
		String inputLine;
		StringBuilder output1=new StringBuilder();
		StringBuilder output=new StringBuilder();
		StringBuilder str = null;
		URL url = new URL(dataurl);
		Log.i("test", "the url of get parser is "+url);
		URLConnection yc = url.openConnection();
		yc.setRequestProperty("Accept","application/json");
		BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
		Log.e("test", "Its cmg readiing while in get parser");
		while ((inputLine = in.readLine()) != null){
			output=output1.append(inputLine);
			Log.e("test", "the result of get parser is "+output);
			str=output;
		}
		in.close();
		
		return str;
	}

}
