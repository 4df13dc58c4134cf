/*
 * Checks MediaParserHlsUtil's helpers against the platform MediaParser under Robolectric: the HLS
 * parameter setters, advanceParser, and the memory-file and resources-loader helpers. Output
 * collects each track's format and drains sample data. Input serves a byte array as a seekable
 * stream so a parser can be stepped over it. The parameter test reads MediaParser's private
 * parameter map by reflection, so it depends on that field name.
 */
package com.google.android.exoplayer2.source.hls

import android.content.res.loader.ResourcesProvider
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaParser
import android.os.ParcelFileDescriptor
import android.system.Os
import android.system.OsConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class MediaParserHlsUtilTest {
    /**
     * Keeps only track formats. Each sample's bytes are read and dropped so the parser can move
     * on.
     */
    private class Output : MediaParser.OutputConsumer {
        val formats = mutableListOf<MediaFormat>()
        override fun onSeekMapFound(seekMap: MediaParser.SeekMap) {}
        override fun onTrackCountFound(numberOfTracks: Int) {}
        override fun onTrackDataFound(trackIndex: Int, trackData: MediaParser.TrackData) {
            formats += trackData.mediaFormat
        }
        override fun onSampleDataFound(trackIndex: Int, inputReader: MediaParser.InputReader) {
            // Reads everything the reader holds in one call, sizing the buffer from the reader's
            // length.
            inputReader.read(ByteArray(inputReader.length.toInt()), 0, inputReader.length.toInt())
        }
        override fun onSampleCompleted(trackIndex: Int, timeMicros: Long, flags: Int, size: Int, offset: Int, cryptoInfo: MediaCodec.CryptoInfo?) {}
    }

    /**
     * Serves a fixed byte array. The position is its only state, and seeking just moves it.
     */
    private class Input(private val data: ByteArray) : MediaParser.SeekableInputReader {
        private var position = 0L
        override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
            // Returns -1 at or past the end, the end-of-input value of the read contract.
            if (position >= data.size) return -1
            // Copies at most what is left: with 10 bytes and position 8, a request for 4 copies 2
            // and moves the position to 10.
            val count = minOf(readLength.toLong(), data.size - position).toInt()
            System.arraycopy(data, position.toInt(), buffer, offset, count)
            position += count
            return count
        }
        override fun getPosition() = position
        override fun getLength() = data.size.toLong()
        override fun seekToPosition(position: Long) { this.position = position }
    }

    /** The HLS parameters land under MediaParser's own names, with the types it expects. */
    @Test
    fun parametersAreSetUnderMediaParsersNames() {
        val parser = MediaParser.createByName(MediaParser.PARSER_NAME_TS, Output())
        MediaParserHlsUtil.setHlsMode(parser)
        MediaParserHlsUtil.setIgnoreTimestampOffset(parser)
        MediaParserHlsUtil.setIgnoreSpliceInfoStream(parser)
        MediaParserHlsUtil.setIgnoreAvcStream(parser)
        MediaParserHlsUtil.setIgnoreAacStream(parser)
        MediaParserHlsUtil.setExposeCaptionFormats(parser, listOf<MediaFormat>())
        MediaParserHlsUtil.setOverrideInBandCaptionDeclarations(parser, true)
        // mParserParameters is private, so it is read by reflection. The map must hold exactly
        // these seven entries, with a String for the mode, Booleans for the flags and a list for
        // the caption formats.
        val params = MediaParser::class.java.getDeclaredField("mParserParameters").apply { isAccessible = true }.get(parser)
        assertEquals(
            mapOf(
                MediaParser.PARAMETER_TS_MODE to "hls",
                MediaParser.PARAMETER_IGNORE_TIMESTAMP_OFFSET to true,
                MediaParser.PARAMETER_TS_IGNORE_SPLICE_INFO_STREAM to true,
                MediaParser.PARAMETER_TS_IGNORE_AVC_STREAM to true,
                MediaParser.PARAMETER_TS_IGNORE_AAC_STREAM to true,
                MediaParser.PARAMETER_EXPOSE_CAPTION_FORMATS to listOf<MediaFormat>(),
                MediaParser.PARAMETER_OVERRIDE_IN_BAND_CAPTION_DECLARATIONS to true,
            ),
            params
        )
    }

    /** advanceParser steps the parser through a small WAV file until its track shows. */
    @Test
    fun advanceParserReadsTheTrack() {
        // 800 mono 16-bit samples make a 1600-byte data chunk after the 44-byte header.
        val samples = 800
        // A standard RIFF/WAVE header with a zeroed data chunk. The RIFF size is 36 plus the data
        // size. The fmt chunk is 16 bytes: PCM format 1, one channel, 8000 Hz, and 8000 times 2
        // bytes per frame giving 16000 bytes per second, with block align 2 and 16 bits per
        // sample.
        val wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2).array()
        val output = Output()
        val parser = MediaParser.createByName(MediaParser.PARSER_NAME_WAV, output)
        val input = Input(wav)
        var steps = 0
        // One advanceParser call may not reach the track yet. Up to 10 calls are allowed before
        // the format must have shown.
        while (output.formats.isEmpty() && steps++ < 10) MediaParserHlsUtil.advanceParser(parser, input)
        // PCM in a WAV file is reported as audio/raw, with the header's 8000 Hz as its sample
        // rate.
        assertEquals("audio/raw", output.formats.single().getString(MediaFormat.KEY_MIME))
        assertEquals(8000, output.formats.single().getInteger(MediaFormat.KEY_SAMPLE_RATE))
    }

    /** A resource table written to a memory file loads as a provider that a resources loader takes. */
    @Test
    fun resourceTableLoadsFromAMemoryFile() {
        // The write leaves the file offset at the end, so lseek rewinds it before the provider
        // reads the table from the start.
        val fd = MediaParserHlsUtil.createMemoryFileDescriptor()
        // The resource table comes from the build's packaged resources, so this test needs that
        // archive under target.
        val table = ZipFile("target/resources.ap_").use { it.getInputStream(it.getEntry("resources.arsc")).readBytes() }
        FileOutputStream(fd).write(table)
        Os.lseek(fd, 0, OsConstants.SEEK_SET)
        // dup gives the provider its own ParcelFileDescriptor over the same open file.
        val provider: ResourcesProvider = MediaParserHlsUtil.loadResourcesProvider(ParcelFileDescriptor.dup(fd))
        val loader = MediaParserHlsUtil.createResourcesLoader()
        loader.addProvider(provider)
        assertEquals(listOf(provider), loader.providers)
        // noOp has no result to check; it is called only so that it runs.
        MediaParserHlsUtil.noOp()
    }
}
