/*
 * Rebuilds a data source from its JNDI Reference. The reference must hold a class name and a
 * non-empty URL; it then yields a plain or pooled data source with that URL. Any other class name,
 * including a subclass name, is rejected with an SQLException.
 */
package cdata.jdbc.twitter;

import DalleNia.JdbcSupport;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

// Recreates data sources from their JNDI references
public class TwitterDataSourceObjectFactory implements ObjectFactory {
	public final static String DATA_SOURCE = TwitterDataSource.class.getName();
	public final static String POOLED_DATA_SOURCE = TwitterConnectionPoolDataSource.class.getName();
	
	@Override
	public Object getObjectInstance(Object obj, Name name, Context context, Hashtable env) throws Exception {
		// The object is assumed to be a Reference; anything else fails this cast with a
		// ClassCastException.
		Reference ref = (Reference) obj;
		
		RefAddr classRa = ref.get(TwitterDataSource.REF_NAME_CLASS);
		if (null == classRa || null == classRa.getContent()) {
			throw JdbcSupport.createException("Invalid class name of the DataSource Reference.");
		}
		
		RefAddr urlRa = ref.get(TwitterDataSource.REF_NAME_URL);
		// An empty URL is rejected as well as a missing one, since neither can open a connection.
		if (null == urlRa || null == urlRa.getContent() || ((String)urlRa.getContent()).length() == 0) {
			throw JdbcSupport.createException("Invalid url connection string of DataSource Reference.");
		}
		
		String className = (String) classRa.getContent();
		// Only an exact match on one of the two class names is accepted.
		if (DATA_SOURCE.equals(className)) {
			return new TwitterDataSource((String)urlRa.getContent());
		} else if (POOLED_DATA_SOURCE.equals(className)) {
			return new TwitterConnectionPoolDataSource((String)urlRa.getContent());
		} else {
			throw JdbcSupport.createException("Invalid TwitterDataSource Reference.");
		}

	}

}
