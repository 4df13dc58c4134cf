package text

/**
 * Fixed log texts of the in-app review request.
 */
enum class StaticMessage(private val text: String) : () -> String {
    FAILURE("initInAppReviewInfo: can't get reviewInfo"),
    NO_EXCEPTION("initInAppReviewInfo: request failed without an exception"),
    UNEXPECTED("initInAppReviewInfo: unknown error in request.addOnCompleteListener");

    override fun invoke(): String = text
}
