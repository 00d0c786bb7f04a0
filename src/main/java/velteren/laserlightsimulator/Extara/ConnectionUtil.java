package velteren.laserlightsimulator.Extara;

import java.io.IOException;

public class ConnectionUtil {

	/**
	 * GETs the url through GetParser; the body, or null when it is empty.
	 */
	public static String getData(String url) throws CustomException {
		try {
			StringBuilder data = new GetParser().SentData(url);
			return data == null ? null : data.toString();
		} catch (IOException e) {
			// The url is put into the message, so callers need to handle only CustomException.
			throw new CustomException("Could not read " + url + ": " + e);
		}
	}
}
