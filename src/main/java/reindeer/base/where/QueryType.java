package reindeer.base.where;

/**
 * Comparison operators of a where node.
 */
public enum QueryType {
	GT, LT, GE, LE, EQ, NE, IN, LK
}
