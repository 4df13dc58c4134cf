// Stand-in for gRPC's gzip inflating buffer: the input window, CRC and count its header reader uses.
package core

import rpcimpl.FrameData
import java.util.zip.CRC32

class GzipInflater(val compressedData: FrameData) {
    val inputBuffer = ByteArray(512)
    var inputStart = 0
    var inputEnd = 0
    val crc = CRC32()
    var bytesConsumed = 0
}
