/*
 * Builds, once at class load, a table indexed by each Place constant's ordinal that holds branch
 * numbers 1 to 6 for six places. Every other place keeps 0, so a lookup by ordinal gives a stable
 * branch number whatever order the enum declares its constants in.
 */
package pelvinor;

import com.sylerel.medical.app.ads.AdsManager;

/**
 * Класс {@link PlaceSwitchMap} сопоставляет порядковые номера мест показа {@code AdsManager.Companion.Place} номерам ветвей выбора.
 */
public abstract class PlaceSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AdsManager.Companion.Place.values().length];
        // Each entry is guarded on its own, so if a constant is missing from Place at runtime,
        // NoSuchFieldError leaves only that slot at 0 and the remaining entries still fill.
        try {
            mapping[AdsManager.Companion.Place.ScannerOnline.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AdsManager.Companion.Place.ScannerImage.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AdsManager.Companion.Place.History.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AdsManager.Companion.Place.PdfExport.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AdsManager.Companion.Place.ExportImport.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AdsManager.Companion.Place.FulltextSearch.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
