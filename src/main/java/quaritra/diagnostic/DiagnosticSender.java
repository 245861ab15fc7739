/*
 * Posts one Diagnostic to a server as a form-encoded HTTP body and never throws to the caller. It
 * builds key=value pairs from the diagnostic's getters, writes them as the request body, checks
 * the status code and reads the reply to its end. Any failure along the way is only logged as a
 * warning.
 */
package quaritra.diagnostic;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DiagnosticSender {

	private static final Log log = LogFactory.getLog(DiagnosticSender.class);

	private final static String USER_AGENT = "quaritra-diagnostic";
	
	public static void send(String http_server_url, Diagnostic diagnostic) {
		HttpURLConnection con = null;
		try {
			
			// The fixed API path is appended to whatever base URL is passed in.
			URL url = new URL(http_server_url + "/api/v1/diagnostic");
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("User-Agent", USER_AGENT);
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("timestamp=" + diagnostic.getTimestamp() + "&");
			buffer.append("level=" + diagnostic.getLevel() + "&");
			buffer.append("host=" + diagnostic.getHost() + "&");
			buffer.append("type=" + diagnostic.getType() + "&");
			// Of the fields, only the message is URL-encoded before it is added to the body.
			buffer.append("message=" + URLEncoder.encode(diagnostic.getMessage(), "UTF-8") + "&");
			// The closing pair lets every earlier field end with '&' without leaving a dangling
			// separator.
			buffer.append("1=1");
			
			String urlParameters = buffer.toString();

			// Send post request
			con.setDoOutput(true);
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.flush();
			wr.close();

			// A non-200 code is only logged. If the server returns a 4xx or 5xx code,
			// getInputStream throws, and the exception goes to the catch block.
			int responseCode = con.getResponseCode();
			if(responseCode != HttpURLConnection.HTTP_OK){
				log.warn("Diagnostic response http code is not 200 : HTTP_CODE=[" + responseCode + "]");
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();

			// The reply is read to its end, but its content is not used.
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();
			
		} catch (Exception ex) {
			log.warn("Diagnostic send to server error : " + ex.getMessage());
			if(con != null){
				con.disconnect();
			}
		}
	}

}
