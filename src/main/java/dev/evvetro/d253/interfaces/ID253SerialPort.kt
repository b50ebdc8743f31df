/*
 * Three write overloads (clock time, checked value, raw packet), each suspending until the
 * device's D253Response arrives.
 */
package dev.evvetro.d253.interfaces

import dev.evvetro.d253.D253Request
import dev.evvetro.d253.D253RequestValue
import dev.evvetro.d253.D253Response
import dev.evvetro.d253.enums.D253Attribute
import kotlinx.datetime.Instant

interface ID253SerialPort {
    suspend fun write(cmd: D253Attribute, arg: Instant): D253Response
    suspend fun write(arg: D253RequestValue): D253Response
    suspend fun write(packet: D253Request): D253Response
}
