// Sends args[1] to the D253Attribute named in args[0] (an ISO-8601 instant for CLOCK, an integer otherwise) and prints the reply.
import dev.evvetro.d253.D253RequestValue
import dev.evvetro.d253.D253SerialPort
import dev.evvetro.d253.enums.D253Attribute
import dev.evvetro.usb.D253DeviceStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant

fun main(args: Array<String>) = runBlocking<Unit> {
    // An unknown name makes valueOf throw IllegalArgumentException.
    val attribute = D253Attribute.valueOf(args[0])
    val port = D253SerialPort(D253DeviceStandIn())
    // CLOCK takes a time and every other attribute takes an integer; toInt throws on text that is
    // not a number.
    val reply = if (attribute == D253Attribute.CLOCK) {
        port.write(attribute, Instant.parse(args[1]))
    } else {
        port.write(D253RequestValue.Builder().setCommand(attribute).setValue(args[1].toInt()).build())
    }
    println("cmd=${reply.cmd} arg=${reply.arg} data1=${reply.data1} data2=${reply.data2}")
}
