/*
 * Runs D253SerialPort against a device that echoes each 24-byte packet starting 5FF5, so every
 * reply repeats the request's command and payload pairs.
 */
package dev.evvetro.d253

import dev.evvetro.d253.enums.D253Attribute
import dev.evvetro.usb.D253DeviceStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class D253SerialPortTest {
    /**
     * Shared with the port so a test can preload bytes into its queue.
     */
    private val device = D253DeviceStandIn()
    private val port = D253SerialPort(device)

    private fun brightness(value: Int) =
        D253RequestValue.Builder().setCommand(D253Attribute.BRIGHTNESS).setValue(value).build()

    @Test
    fun setsASettingWithinItsRange() = runBlocking<Unit> {
        val reply = port.write(brightness(40))
        // 40 is 28 in hex, and 101 lies outside 0..100, so building it is rejected.
        assertEquals(listOf("02", "28"), listOf(reply.cmd, reply.arg))
        assertFailsWith<IllegalArgumentException> { brightness(101) }
    }

    @Test
    fun setsTheClock() = runBlocking<Unit> {
        val reply = port.write(D253Attribute.CLOCK, Instant.parse("2025-06-18T08:15:23Z"))
        // Epoch seconds 1750234523 are 6852759b in hex, so arg, data1 and data2 hold its first
        // three pairs.
        assertEquals(listOf("01", "68", "52", "75"), listOf(reply.cmd, reply.arg, reply.data1, reply.data2))
    }

    @Test
    fun flushesStrayBytesAndFailsOnNoReply() = runBlocking<Unit> {
        // Four stray bytes queued before the write must not shift the reply.
        device.queue.addAll("junk".encodeToByteArray().toList())
        val reply = port.write(brightness(5))
        assertEquals(listOf("02", "05", "00", "00"), listOf(reply.cmd, reply.arg, reply.data1, reply.data2))
        // A four-byte packet is not echoed, so no reply arrives and the write fails.
        assertFailsWith<IllegalStateException> { port.write(D253Request("5FF5".encodeToByteArray())) }
    }

    @Test
    fun refusesAReplyWithAnotherHeader() {
        // Echo layout, but with header AAAA instead of 5FF5.
        val data = "AAAA02280000000000000000".encodeToByteArray()
        assertFailsWith<IllegalStateException> { D253Response.Builder().setData(data).build() }
    }
}
