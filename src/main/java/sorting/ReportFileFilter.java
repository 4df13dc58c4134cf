/*
 * Filters file names in directory listings by a rule fixed at construction. Index 0 delegates to
 * CrashlyticsReportPersistence, and any other index keeps only envelope files.
 */
package sorting;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    public final int filterIndex;

    public ReportFileFilter(final int id) {
        filterIndex = id;
    }

    @Override
    public final boolean accept(final File dir, final String name) {
        switch (filterIndex) {
            case 0:
                return CrashlyticsReportPersistence.a(dir, name);
            default:
                // A case-sensitive suffix test that ignores dir, so "a.ENVELOPE" is rejected.
                return name.endsWith(".envelope");
        }
    }
}
