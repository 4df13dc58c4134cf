package locale;

/**
 * Интерфейс {@link LocaleProvider} содержит локализацию, которую использует приложение.
 */
public interface LocaleProvider {

    /**
     * Метод {@code getLanguage()} возвращает язык установленной локализации.
     */
    String getLanguage();


    /**
     * Метод {@code getTimeZoneId()} возвращает идентификатор установленного часового пояса.
     */
    String getTimeZoneId();
}
