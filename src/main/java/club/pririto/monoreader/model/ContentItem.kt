/*
 * Holds one content entry: its directory, title, optional icon path, and an orientation that
 * defaults to "unspecified".
 */
package club.pririto.monoreader.model

data class ContentItem(
    val contentDir: String,
    val title: String,
    val iconPath: String? = null,
    val orientation: String = "unspecified",
)
