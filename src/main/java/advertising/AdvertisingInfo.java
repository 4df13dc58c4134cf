package advertising;

/**
 * Класс {@link AdvertisingInfo} содержит информацию о рекламном идентификаторе и отнесении устройства к классу устройств с ограниченым отслеживанием.
 */
public final class AdvertisingInfo {
    /**
     * Stays null until setAdvertisingId is called, so the getter can return null.
     */
    private String advertisingId;
    /**
     * Stays false until setLimitAdTracking is called.
     */
    private boolean limitAdTracking;

    /**
     * Метод {@code getAdvertisingId} возвращает рекламный идентифиактор.
     */
    public final String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * Метод {@code getLimitAdTracking} возвращает отнесение устройства к классу устройств с ограниченым отслеживанием.
     */
    public final boolean getLimitAdTracking() {
        return limitAdTracking;
    }

    /**
     * Метод {@code setAdvertisingId} задаёт значение {@code advertisingId} как рекламный идентификатор.
     */
    public final void setAdvertisingId(final String advertisingId) {
        this.advertisingId = advertisingId;
    }

    /**
     * Метод {@code setLimitAdTracking} задаёт значение {@code limitAdTracking} для отнесения устройства к классу устройств с ограниченым отслеживанием.
     */
    public final void setLimitAdTracking(final boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }
}
