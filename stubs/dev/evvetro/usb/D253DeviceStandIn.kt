// Plain stand-in for the device at the other end of the serial line: it answers each 24-byte 5FF5 packet with the same bytes.
package dev.evvetro.usb

import dev.evvetro.usb.interfaces.ISerialPortWrapper

class D253DeviceStandIn : ISerialPortWrapper {
    override var baudRate: Int = 0
    val queue = ArrayDeque<Byte>()
    private var open = false

    override suspend fun <T> use(block: suspend (ISerialPortWrapper) -> T): T {
        open = true
        try {
            return block(this)
        } finally {
            open = false
        }
    }

    override fun write(data: ByteArray, timeout: Long) {
        check(open) { "Port is closed" }
        if (data.size == 24 && data.decodeToString(0, 4) == "5FF5") queue.addAll(data.toList())
    }

    override fun read(length: Int, timeout: Long): ByteArray =
        ByteArray(minOf(length, queue.size)) { queue.removeFirst() }

    override fun bytesAvailable(): Int = queue.size
}
