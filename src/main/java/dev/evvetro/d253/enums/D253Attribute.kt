/*
 * Device commands: CLOCK keeps the default -1..-1 range, while BRIGHTNESS accepts 0..100.
 */
package dev.evvetro.d253.enums

import dev.evvetro.d253.interfaces.ID253Command

enum class D253Attribute(override val value: String, override val range: IntRange = -1..-1) : ID253Command {
    CLOCK("01"),
    BRIGHTNESS("02", 0..100),
}
