/*
 * Runs one request and reply exchange with the device per call. Both convenience write overloads
 * build a D253Request and pass it to the packet overload. That overload sets the baud rate, drains
 * stale input, and writes the packet. It then reads a 24-byte reply, parses it with
 * D253Response.Builder, and drains again, all inside port.use.
 */
package dev.evvetro.d253

import dev.evvetro.d253.enums.D253Attribute
import dev.evvetro.d253.interfaces.ID253SerialPort
import dev.evvetro.usb.interfaces.ISerialPortWrapper
import kotlinx.coroutines.delay
import kotlinx.datetime.Instant

class D253SerialPort(val port: ISerialPortWrapper) : ID253SerialPort {

    private val readTimeout: Long = 1000
    val writeTimeout: Long = 1000

    override suspend fun write(cmd: D253Attribute, arg: Instant): D253Response {
        val packet = D253Request.Builder()
            .setCommand(cmd)
            .setPayload(arg)
            .build()
        return write(packet)
    }

    override suspend fun write(arg: D253RequestValue): D253Response {
        val packet = D253Request.Builder()
            .setCommandAndPayload(arg)
            .build()
        return write(packet)
    }

    override suspend fun write(packet: D253Request): D253Response = port.use {
        // The baud rate is set again on every exchange, not once at construction.
        it.baudRate = 115200
        // Draining first keeps leftover bytes from being read as this packet's reply.
        flush()
        it.write(
            packet.data,
            timeout = writeTimeout,
        )
        delay(10)
        // Twenty-four bytes matches the length D253Response.Builder checks, so a shorter read
        // makes build throw.
        val returnData = port.read(24, timeout = readTimeout)
        val response = D253Response.Builder()
            .setData(returnData)
            .build()
        delay(10)
        flush()
        response
    }

    // Reads and discards any pending bytes until the port is empty
    private suspend fun flush() {
        @Suppress("ControlFlowWithEmptyBody")
        while (true) {
            if (port.bytesAvailable() > 0) {
                // This reads only the count reported at that moment. The loop then checks again,
                // so bytes arriving during the 10 ms pause are also drained.
                port.read(port.bytesAvailable(), readTimeout)
                delay(10)
            } else {
                break
            }
        }
    }
}
