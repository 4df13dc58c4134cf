// Stand-in for gRPC's readable buffer: bytes read in order.
package rpcimpl

class FrameData(private val bytes: ByteArray) {
    private var position = 0
    val available: Int get() = bytes.size - position

    fun readUnsignedByte(): Int = bytes[position++].toInt() and 0xff

    fun readBytes(dest: ByteArray, offset: Int, length: Int) {
        System.arraycopy(bytes, position, dest, offset, length)
        position += length
    }
}
