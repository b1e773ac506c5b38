/*
 * True only for null; empty or blank strings count as non-null.
 */
package checks

object StringUtils {
    fun isNull(value: Any?): Boolean = value == null
}
