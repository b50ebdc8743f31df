package dev.evvetro.d253

import dev.evvetro.d253.interfaces.ID253Command
import kotlinx.datetime.Instant

class D253Request(val data: ByteArray) {
    class Builder {
        /**
         * build() throws if setCommand was never called, because command is lateinit.
         */
        private lateinit var command: String
        private var payload: String = ""

        fun setCommand(command: ID253Command): Builder {
            this.command = command.value
            return this
        }

        fun setPayload(arg: Instant): Builder {
            // A time is sent as the lowercase hex of its epoch seconds.
            this.payload = arg.epochSeconds.toString(16).padStart(2, '0')
            return this
        }

        fun setCommandAndPayload(arg: D253RequestValue): Builder {
            this.command = arg.command
            this.payload = arg.hex
            return this
        }

        fun build(): D253Request {
            // Header "5FF5", the two-character command, then the payload, padded with '0' to 24 bytes.
            val packet = ("5FF5" + command + payload).padEnd(24, '0')
            return D253Request(packet.encodeToByteArray())
        }
    }
}
