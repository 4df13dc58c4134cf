package functional;

/**
 * Интерфейс {@link ItemConsumer} представляет операцию, которая принимает один входящий аргумент и не возвращает никакого результата.
 *
 * @param <T> тип аргумента операции.
 */
public interface ItemConsumer<T> {
    /**
     * Метод {@code accept} выполняет операцию над элементом данного типа.
     *
     * @param item типизированный элемент.
     */
    void accept(T item);
}
