package advertising;

/**
 * Enum {@link DownloadState} содержит состояния скачивания и обработки ресурсов.
 */
public enum DownloadState {
    /**
     * Новый.
     */
    NEW,
    /**
     * Скачивание ресурсов происходит.
     */
    DOWNLOAD_RUNNING,
    /**
     * Cкачивание ресурсов закончилось неудачей.
     */
    DOWNLOAD_FAILED,
    /**
     * Cкачивание ресурсов закончилось успехом.
     */
    DOWNLOAD_SUCCESS,
    /**
     * Обработан.
     */
    PROCESSED
}
