/*
 * Exposes JDBC parameter metadata for a callable statement by handing the function detail to the
 * shared base class and adding no behavior of its own.
 */
package cdata.jdbc.twitter;

import DalleNia.BaseCallableParameterMetaData;
import DalleNia.FunctionDetail;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

public class TwitterCallableParameterMetaData extends BaseCallableParameterMetaData implements ParameterMetaData{

	public TwitterCallableParameterMetaData(FunctionDetail functionDetail) throws SQLException {
		super(functionDetail);
	}
}
