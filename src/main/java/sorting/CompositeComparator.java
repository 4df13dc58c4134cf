/*
 * Packs thirty comparison rules into one Comparator, selected by an index fixed at construction.
 * Each compare call casts both arguments to the type its rule expects, then either delegates to a
 * static comparison method in a library class or compares fields directly. The caller must pair
 * the index with elements of the matching type, because a mismatch only shows up as a
 * ClassCastException during sorting. Indices 0 to 28 each have their own case, and every other
 * index, negative ones included, falls through to the default segment ordering.
 */
package sorting;

import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import io.bidmachine.ads.networks.adaptiverendering.f_2;
import io.bidmachine.ads.networks.gam.GAMUnitData;
import io.bidmachine.ads.networks.gam.m_2;
import io.bidmachine.ads.networks.gam.w_2;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.offline.Download;
import io.bidmachine.media3.exoplayer.offline.o_2;
import io.bidmachine.media3.exoplayer.trackselection.BaseTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.trackselection.c_2;
import io.bidmachine.media3.exoplayer.trackselection.g_2;
import io.bidmachine.media3.exoplayer.trackselection.i_2;
import io.bidmachine.media3.exoplayer.upstream.SlidingPercentile;
import io.bidmachine.media3.exoplayer.upstream.t_2;
import io.bidmachine.media3.extractor.text.webvtt.WebvttCueInfo;
import io.bidmachine.media3.extractor.text.webvtt.h_2;
import io.bidmachine.media3.ui.N_2;
import io.bidmachine.protobuf.rendering.Rendering;
import io.sentry.O_2;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.List;

/**
 * Класс {@link CompositeComparator} содержит несколько компараторов {@link Comparator}.
 *
 * @param <T> тип данных.
 */
public final class CompositeComparator<T> implements Comparator<T> {
    /**
     * Read on every compare call and final, so one instance always applies the same rule, which
     * keeps a sort that uses it consistent.
     */
    public final int comparatorIndex;

    /**
     * Конструктор CompositeComparator(int id) принимает порядковый номер компаратора.
     * @param id порядковый номер компаратора.
     */
    public CompositeComparator(final int id) {
        comparatorIndex = id;
    }

    @Override
    public final int compare(final T o1, final T o2) {
        switch (comparatorIndex) {
            case 0:
                return CrashlyticsReportPersistence.c((File) o1, (File) o2);
            case 1:
                // The served ExoPlayer has this order as a public comparator, not under R8's name a.
                return SlowMotionData.Segment.BY_START_THEN_END_THEN_DIVISOR.compare((SlowMotionData.Segment) o1, (SlowMotionData.Segment) o2);
            case 2:
                {
                    // BaseUrlExclusionList's private order (R8 named it a): priority, then service
                    // location.
                    final BaseUrl first = (BaseUrl) o1;
                    final BaseUrl second = (BaseUrl) o2;
                    // Example: priorities 1 and 2 give a negative result and put the first URL
                    // ahead. Equal priorities, say 1 and 1, leave the decision to
                    // serviceLocation's own compareTo.
                    final int result = Integer.compare(first.priority, second.priority);
                    return result != 0 ? result : first.serviceLocation.compareTo(second.serviceLocation);
                }
            case 3:
                {
                    // The evictor's private order (R8 named it a): least recently touched first,
                    // then the spans' own order.
                    final CacheSpan first = (CacheSpan) o1;
                    final CacheSpan second = (CacheSpan) o2;
                    // Example: a lastTouchTimestamp of 100 against 250 returns a negative value,
                    // so the older span sorts first. Only equal timestamps reach CacheSpan's
                    // compareTo, and Long.compare avoids the overflow that subtracting timestamps
                    // could cause.
                    return first.lastTouchTimestamp == second.lastTouchTimestamp ? first.compareTo(second)
                            : Long.compare(first.lastTouchTimestamp, second.lastTouchTimestamp);
                }
            case 4:
                // Uses Double's total order, in which NaN sorts after every other value and -0.0
                // sorts before 0.0. A null on either side throws NullPointerException.
                return ((Double) o1).compareTo((Double) o2);
            case 5:
                return SessionReportingCoordinator.a((CrashlyticsReport.CustomAttribute) o1, (CrashlyticsReport.CustomAttribute) o2);
            case 6:
                return f_2.a((Rendering.Phase) o1, (Rendering.Phase) o2);
            case 7:
                return m_2.b((w_2) o1, (w_2) o2);
            case 8:
                return m_2.a((GAMUnitData) o1, (GAMUnitData) o2);
            case 9:
                // Cases 9 and 10 take the CacheSpan and BaseUrl classes from the bidmachine media3
                // packages, which are different types from those cast in cases 2 and 3, so a list
                // of one kind cannot be sorted with the other kind's index.
                return io.bidmachine.media3.datasource.cache.LeastRecentlyUsedCacheEvictor.a((io.bidmachine.media3.datasource.cache.CacheSpan) o1, (io.bidmachine.media3.datasource.cache.CacheSpan) o2);
            case 10:
                return io.bidmachine.media3.exoplayer.dash.BaseUrlExclusionList.a((io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl) o1, (io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl) o2);
            case 11:
                return o_2.a((Download) o1, (Download) o2);
            case 12:
                return BaseTrackSelection.a((Format) o1, (Format) o2);
            case 13:
                // Cases 13 to 15 take raw List arguments and pass them to three different
                // compareSelections methods; the element types are not checked here.
                return g_2.compareSelections((List) o1, (List) o2);
            case 14:
                return c_2.compareSelections((List) o1, (List) o2);
            case 15:
                return i_2.compareSelections((List) o1, (List) o2);
            case 16:
                // Cases 16 and 17 both take Integer arguments but call two different
                // DefaultTrackSelector methods, so the index, not the argument type, decides which
                // rule applies.
                return DefaultTrackSelector.b((Integer) o1, (Integer) o2);
            case 17:
                return DefaultTrackSelector.a((Integer) o1, (Integer) o2);
            case 18:
                return i_2.b((i_2) o1, (i_2) o2);
            case 19:
                return i_2.a((i_2) o1, (i_2) o2);
            case 20:
                return SlidingPercentile.b((t_2) o1, (t_2) o2);
            case 21:
                return SlidingPercentile.a((t_2) o1, (t_2) o2);
            case 22:
                return io.bidmachine.media3.extractor.text.cea.c_2.a((io.bidmachine.media3.extractor.text.cea.c_2) o1, (io.bidmachine.media3.extractor.text.cea.c_2) o2);
            case 23:
                return io.bidmachine.media3.extractor.text.webvtt.d.a((io.bidmachine.media3.extractor.text.webvtt.d) o1, (io.bidmachine.media3.extractor.text.webvtt.d) o2);
            case 24:
                return h_2.a((WebvttCueInfo) o1, (WebvttCueInfo) o2);
            case 25:
                return N_2.a((N_2) o1, (N_2) o2);
            case 26:
                return N_2.b((N_2) o1, (N_2) o2);
            case 27:
                {
                    final O_2 first = (O_2) o1;
                    final O_2 second = (O_2) o2;
                    // The primary order comes from comparing the q() results. Only a result of
                    // zero falls back to comparing the nested n().c.b values.
                    final int result = first.q().a(second.q());
                    return result == 0 ? first.n().c.b.compareTo(second.n().c.b) : result;
                }
            case 28:
                {
                    final File first = (File) o1;
                    final File second = (File) o2;
                    final Charset charset = io.sentry.cache.b.i;
                    // Orders files by modification time, oldest first. File.lastModified returns 0
                    // for a missing or unreadable file, so such files sort ahead of files that
                    // have real timestamps.
                    return Long.compare(first.lastModified(), second.lastModified());
                }
            // Reached by any index outside 0 to 28. The arguments must then be segments of the
            // bidmachine media3 SlowMotionData class, not the ExoPlayer class used in case 1.
            default:
                return io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData.Segment.a((io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData.Segment) o1, (io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData.Segment) o2);
        }
    }
}
