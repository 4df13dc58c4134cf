package functional;

/**
 * Интерфейс {@link ItemPredicate} представляет функцию, которая принимает один аргумент и возвращает логическое значение {@code boolean}.
 *
 * @param <T> тип аргумента функции.
 */
public interface ItemPredicate<T> {
    /**
     * Метод {@code test} оценивает элемент на соответствие определённому условию.
     *
     * @param item типизированный элемент.
     *
     * @return {@code true} если элемент соответствует условию и {@code false} в другом случае.
     */
    boolean test(T item);
}
