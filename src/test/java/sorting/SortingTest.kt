/*
 * Tests of CompositeComparator and ReportFileFilter, two helpers whose behaviour is chosen by an
 * integer index. Each comparator index orders one kind of value, mostly types from bundled
 * libraries. The test gives every index one pair and expects a negative result for (first, second)
 * and a positive one when reversed, which checks both the direction and that the two results
 * disagree. ReportFileFilter's index selects which file names it accepts.
 */
package sorting

import com.google.android.exoplayer2.metadata.mp4.SlowMotionData
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import io.bidmachine.ads.networks.gam.GAMUnitData
import io.bidmachine.media3.datasource.cache.CacheSpan as BidCacheSpan
import io.bidmachine.ads.networks.gam.w_2
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.exoplayer.offline.Download
import io.bidmachine.media3.exoplayer.trackselection.c_2
import io.bidmachine.media3.exoplayer.trackselection.g_2
import io.bidmachine.media3.exoplayer.trackselection.i_2
import io.bidmachine.media3.exoplayer.upstream.t_2
import io.bidmachine.media3.extractor.text.webvtt.WebvttCueInfo
import io.bidmachine.media3.ui.N_2
import io.bidmachine.protobuf.rendering.Rendering
import io.sentry.M0_2
import io.sentry.O_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.nio.file.Files

class SortingTest {
    /** Each index of CompositeComparator puts the first of its pair before the second. */
    @Test
    fun compositeComparatorOrdersEachKindByItsIndex() {
        // Two real files with different modification times serve index 28. Their names run against
        // time order, so the older file b sorting before the newer file a shows that index 28
        // orders by time, not by name.
        val dir = Files.createTempDirectory("sorting").toFile()
        val older = File(dir, "b").apply { writeText(""); setLastModified(1_000_000) }
        val newer = File(dir, "a").apply { writeText(""); setLastModified(2_000_000) }
        // Each pair lists the element expected first. For example, index 4 puts -0.0 before 0.0,
        // index 16 puts -1 before 0, and indexes 7, 8 and 12 put the larger number first. Indexes
        // 18 and 19, 20 and 21, and 25 and 26 take the same two values in opposite order, so each
        // pair of indexes sorts those values the opposite way.
        val pairs: Map<Int, Pair<Any, Any>> = mapOf(
            0 to (File("event_2") to File("event_1")),
            1 to (SlowMotionData.Segment(0, 10, 2) to SlowMotionData.Segment(0, 10, 4)),
            2 to (BaseUrl("u", "b", 1, 1) to BaseUrl("u", "a", 2, 1)),
            3 to (CacheSpan("k", 5, 1, 1, null) to CacheSpan("k", 0, 1, 2, null)),
            4 to (-0.0 to 0.0),
            5 to (CrashlyticsReport.CustomAttribute("a", "2") to CrashlyticsReport.CustomAttribute("b", "1")),
            6 to (Rendering.Phase(1) to Rendering.Phase(2)),
            7 to (w_2(2.0) to w_2(1.0)),
            8 to (GAMUnitData(2.0) to GAMUnitData(1.0)),
            9 to (BidCacheSpan("k", 0, 1) to BidCacheSpan("a", 0, 2)),
            10 to (io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl("u", "a", 1) to
                    io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl("u", "b", 1)),
            11 to (Download("b", 1) to Download("a", 2)),
            12 to (Format(300) to Format(100)),
            13 to (listOf(g_2(1), g_2(2)) to listOf(g_2(3))),
            14 to (listOf(c_2(1), c_2(5)) to listOf(c_2(2))),
            15 to (listOf(i_2(1, 9)) to listOf(i_2(1, 1), i_2(2, 1))),
            16 to (-1 to 0),
            18 to (i_2(1, 9) to i_2(2, 1)),
            19 to (i_2(2, 1) to i_2(1, 9)),
            20 to (t_2(2, 0.1f) to t_2(1, 0.5f)),
            21 to (t_2(1, 0.5f) to t_2(2, 0.1f)),
            22 to (io.bidmachine.media3.extractor.text.cea.c_2(2) to io.bidmachine.media3.extractor.text.cea.c_2(1)),
            23 to (io.bidmachine.media3.extractor.text.webvtt.d(1) to io.bidmachine.media3.extractor.text.webvtt.d(2)),
            24 to (WebvttCueInfo(1) to WebvttCueInfo(2)),
            25 to (N_2(1, 2) to N_2(2, 1)),
            26 to (N_2(2, 1) to N_2(1, 2)),
            27 to (O_2(M0_2(5), "b") to O_2(M0_2(5), "c")),
            28 to (older to newer),
            99 to (io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData.Segment(1, 5, 1) to
                    io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData.Segment(1, 6, 1)),
        )
        // mapOf keeps insertion order, and the index goes into each assertion message so a failure
        // names the comparator that broke.
        for ((index, pair) in pairs) {
            val comparator = CompositeComparator<Any>(index)
            assertTrue("index $index", comparator.compare(pair.first, pair.second) < 0)
            assertTrue("index $index", comparator.compare(pair.second, pair.first) > 0)
        }
        // Index 17 is the format order that keeps every pair as it is.
        assertEquals(0, CompositeComparator<Any>(17).compare(1, 2))
        // Removes the temp directory together with its two files.
        dir.deleteRecursively()
    }

    @Test
    fun reportFileFilterPicksEventFilesOrEnvelopes() {
        // Index 0 accepts event_1 but rejects event_2_ and session_1. Index 1 matches the
        // .envelope suffix case-sensitively, so a.Envelope is rejected.
        val names = arrayOf("event_1", "event_2_", "session_1", "a.envelope", "a.Envelope")
        assertEquals(listOf("event_1"), names.filter { ReportFileFilter(0).accept(null, it) })
        assertEquals(listOf("a.envelope"), names.filter { ReportFileFilter(1).accept(null, it) })
    }
}
