/*
 * Parses a raw 24-byte reply into text fields. build rejects a reply of the wrong length or one
 * whose first four bytes do not decode to "5FF5", throwing IllegalStateException. It then decodes
 * bytes 4–11 as four two-character fields and does not read bytes 12–23.
 */
package dev.evvetro.d253

class D253Response(
    var cmd: String,
    var arg: String,
    var data1: String,
    var data2: String,
) {
    class Builder {
        lateinit var data: ByteArray

        fun setData(data: ByteArray): Builder {
            this.data = data
            return this
        }

        @Suppress("EXPERIMENTAL_API_USAGE")
        fun build(): D253Response {
            // data is lateinit, so setData must come before build.
            check(data.size == 24) { "Invalid packet length (${data.size})" }
            val header = data.decodeToString(0, 4)
            check(header == "5FF5") { "Invalid packet header (${header})" }
            val cmd = data.decodeToString(4, 6)
            val arg = data.decodeToString(6, 8)
            val data1 = data.decodeToString(8, 10)
            val data2 = data.decodeToString(10, 12)
            return D253Response(cmd, arg, data1, data2)
        }
    }
}
