package x9

/**
 * Joins KCallable and Function under one covariant R and adds no members of its own.
 */
interface KFunction<out R> : kotlin.reflect.KCallable<R>, Function<R> {
}
