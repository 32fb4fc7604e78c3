package cdata.jdbc.twitter;

import java.util.List;

/**
 * Interface configuring the method by which the driver requests a list of user-defined views, and views metadata.
 */
public interface IUserDefinedViewsStore {
	/**
	 * 
	 * @return A list of user-defined views
	 */
	List<String> listViews();
	
	/**
	 * Returns the definition of the selected user-defined view
	 * 
	 * @param viewName The user-defined view name
	 * @return The definition of the selected user-defined view
	 */
	String getView(String viewName);
}
