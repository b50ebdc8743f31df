/*
 * Validates an integer value against a command's accepted range and stores it as a hex string with
 * the command's name. setCommand must be called before build, because build reads the lateinit
 * range and throws if it was never set.
 */
package dev.evvetro.d253

import dev.evvetro.d253.interfaces.ID253Command
import kotlin.ranges.IntRange

class D253RequestValue(val command: String, val hex: String) {
    class Builder {
        private var command: String = ""
        private lateinit var range: IntRange
        private var value: Int = 0

        fun setCommand(command: ID253Command): Builder {
            this.command = command.value
            this.range = command.range
            return this
        }

        fun setValue(value: Int): Builder {
            this.value = value
            return this
        }

        fun build(): D253RequestValue {
            val min = range.first
            val max = range.last
            // A range of -1..-1 means the command accepts any value
            require(
                min == -1
                        && max == -1
                        || range.first <= value && value <= range.last
            ) { "${command} must be a value of ${min}-${max}" }
            // Only pads and never truncates. For example, 10 becomes "0a" and 255 becomes "ff",
            // while 300 stays "12c".
            val hexString = value.toString(16).padStart(2, '0')
            return D253RequestValue(command, hexString)
        }
    }
}
