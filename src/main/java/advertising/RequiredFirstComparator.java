/*
 * Reverses Boolean natural order, in which false precedes true, by passing o2 before o1 to
 * compareValues, so items whose isRequired is true come first.
 */
package advertising;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Сортирует обязательные элементы перед необязательными.
 */
public final class RequiredFirstComparator implements Comparator<RequirableItem> {

    @Override
    public final int compare(final RequirableItem o1, final RequirableItem o2) {
        return ComparisonsKt.compareValues(o2.isRequired(), o1.isRequired());
    }
}
