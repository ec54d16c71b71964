package x9

/**
 * Joins a_2 and i9.a_2 under one covariant R and adds no members of its own.
 */
interface d_2<out R> : kotlin.reflect.KCallable<R>, Function<R> {
}
