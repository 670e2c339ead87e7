/*
 * Describes one icon entry; only src is required, the rest may be null.
 */
package club.pririto.monoreader.model

data class Icon(
    val src: String,
    val sizes: String? = null,
    val type: String? = null,
    val purpose: String? = null,
)
