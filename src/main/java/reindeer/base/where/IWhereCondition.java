package reindeer.base.where;

import java.util.List;

import reindeer.exception.ReinDeerCommonException;

/**
 * A part of a where clause: its query text and the values bound in it.
 */
public interface IWhereCondition {
	public String toQL() throws ReinDeerCommonException;

	/**
	 * Every value here must match a parameter named in the text from toQL.
	 */
	public List<IValue> getValueList() throws ReinDeerCommonException;
}
