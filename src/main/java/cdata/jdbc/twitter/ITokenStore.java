package cdata.jdbc.twitter;

/**
 * Represents a Token store capable of maintaining existing tokens, along with a locking mechanism to prevent multiple clients from updating the same token
 * at the same time.
 */
public interface ITokenStore {

	/**
	 * 
	 * @param tokenStoreName The name associated with the token
	 */
	String readToken(String tokenStoreName) throws Exception;
	
	/**
	 * Callers should hold the lock for this name while writing so that clients do not overwrite
	 * each other.
	 */
	void writeToken(String tokenStoreName, String token) throws Exception;
	
	/**
	 * Waits up to the given number of milliseconds for the named lock; releaseLock has to follow.
	 */
	void acquireLock(String tokenStoreName, int timeoutInMilliseconds) throws Exception;
	
	void releaseLock(String tokenStoreName) throws Exception;
}
