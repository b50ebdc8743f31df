// Replacement for the USB serial library's port interface: only the members D253SerialPort calls.
package dev.evvetro.usb.interfaces

interface ISerialPortWrapper {
    var baudRate: Int

    suspend fun <T> use(block: suspend (ISerialPortWrapper) -> T): T

    fun write(data: ByteArray, timeout: Long)

    fun read(length: Int, timeout: Long): ByteArray

    fun bytesAvailable(): Int
}
