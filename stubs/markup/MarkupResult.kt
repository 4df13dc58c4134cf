// Stand-in for Appodeal's IAB markup-load result: the loader it came from.
package markup

class MarkupResult(val owner: Any?)
