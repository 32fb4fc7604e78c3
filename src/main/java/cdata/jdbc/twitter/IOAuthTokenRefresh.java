package cdata.jdbc.twitter;

import java.util.Map;

/**
 * Supplies new access tokens; the returned map holds the updated settings.
 */
public interface IOAuthTokenRefresh {

	/**
	 * Given a map of descriptive name value pairs, obtain a new access token
	 * 
	 * @param oauthSettings descriptors and values to be updated or refreshed
	 * @return map of name value pairs
	 */
	Map<String, String> refreshToken(Map<String, String> oauthSettings) throws Exception;

}
