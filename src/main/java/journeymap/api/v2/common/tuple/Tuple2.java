package journeymap.api.v2.common.tuple;

/**
 * An immutable pair of values.
 */
public record Tuple2<A, B>(A a, B b) {
}
