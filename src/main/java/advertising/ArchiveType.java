package advertising;

/**
 * Enum {@link ArchiveType} содержит типы источника ресурсов.
 */
public enum ArchiveType {
    /**
     * Архив.
     */
    ZIP,
    /**
     * Набор ресурсов.
     */
    ASSET
}
