/*
 * Gives each command its two-character code and accepted value range.
 */
package dev.evvetro.d253.interfaces

interface ID253Command {
    val value: String
    val range: IntRange
}
