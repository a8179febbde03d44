package reindeer.base.where;

/**
 * A single comparison.
 */
public interface IWhereNode extends IWhereCondition {
}
