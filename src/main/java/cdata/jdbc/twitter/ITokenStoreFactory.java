package cdata.jdbc.twitter;

/**
 * Used to obtain an instance of the token store
 */
public interface ITokenStoreFactory {
	/**
	 * Given a name, provides the requisite handle to the token store
	 * 
	 * @param objectName The name of the store
	 * @return A token store instance
	 */
	ITokenStore getStore(String objectName) throws Exception;
}
